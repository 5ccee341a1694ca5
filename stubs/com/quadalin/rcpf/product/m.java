package com.quadalin.rcpf.product;

import com.quadalin.license.RefusingLicenseManager;
import com.quadalin.rcpf.product.e.a2;

/**
 * Stand-in for the product's entry to its licence version manager: t() returns the refusing licence
 * manager stand-in, as the real licence service can't be had.
 */
public class m
{
	private static final a2 VERSION_MANAGER = new RefusingLicenseManager();

	public static a2 t()
	{
		return VERSION_MANAGER;
	}
}
