package com.quadalin.utils.sorting;

import com.quadalin.annotation.InternalApi;

/**
 * The reusable chunk buffers of one comparison of {@link AlphanumericStrings}.
 */
@InternalApi
public final class AlphanumericSortContext
{
	/** Chunks of the first string compared. */
	final AlphanumericStringChunks firstInstance = new AlphanumericStringChunks();

	/** Chunks of the second string compared. */
	final AlphanumericStringChunks secondInstance = new AlphanumericStringChunks();

	@InternalApi
	public AlphanumericSortContext()
	{
	}
}
