package com.quadalin.license;

import com.quadalin.license.c.p;
import com.quadalin.rcpf.product.e.a2;

import java.awt.Frame;

/**
 * Stand-in for the host product's licence manager: the k that a BaseServerGUI host hands in and the
 * a2 that rcpf.product.m.t() returns to BaseLT. The licence service it would ask can't be had, so it
 * always refuses: the key check fails, the version is never initialized, no key or registration is
 * taken, and no licence is there to write or track.
 */
public class RefusingLicenseManager implements k, a2, p
{
	/** No licence: registration doesn't apply and nothing is registered. */
	private static final g NO_LICENSE = new g()
	{
		public boolean s()
		{
			return false;
		}

		public boolean v()
		{
			return false;
		}
	};

	public boolean b()
	{
		return false;
	}

	public boolean I()
	{
		return false;
	}

	public g c()
	{
		return NO_LICENSE;
	}

	public Object ab()
	{
		return NO_LICENSE;
	}

	public void j(g license)
	{
	}

	public void j(Object license)
	{
	}

	public String r()
	{
		return "(unlicensed)";
	}

	public Object a()
	{
		return this;
	}

	public void a(Frame frame)
	{
	}

	public void a(u type)
	{
	}

	public void c(boolean b)
	{
	}

	public void g()
	{
	}

	public void f()
	{
	}

	public void E()
	{
		throw new IllegalStateException("No licence service can be reached to track the uninstall");
	}
}
