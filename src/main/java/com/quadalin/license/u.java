package com.quadalin.license;

import com.quadalin.annotation.InternalApi;

/**
 * The kind of key a user enters.
 */
@InternalApi
public enum u
{
	/** unlock key */
	a,
	/** unlock/registration key */
	b
}
