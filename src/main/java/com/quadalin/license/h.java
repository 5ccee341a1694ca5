package com.quadalin.license;

import com.quadalin.annotation.InternalApi;

/**
 * The about information of a version, handed to the host's about component.
 */
@InternalApi
public interface h
{
}
