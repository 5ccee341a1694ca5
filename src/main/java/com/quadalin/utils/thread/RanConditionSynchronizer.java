package com.quadalin.utils.thread;

import com.quadalin.annotation.InternalApi;

/**
 * Synchronizes a thread with the run of some condition; adapted by {@link InvokerInterface}.
 */
@InternalApi
public interface RanConditionSynchronizer
{
}
