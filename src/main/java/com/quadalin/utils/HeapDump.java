package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;

import javax.annotation.CheckForNull;

/**
 *	This class allows creating heap dumps for the runtime of used JVM.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class HeapDump
{
	/**
	 * The bean class is loaded by name, so this code has no compile-time reference to
	 * com.sun.management.
	 */
	private static final String HOTSPOT_BEAN_NAME = "com.sun.management:type=HotSpotDiagnostic";
	private static final String BEAN_CLASS_NAME = "com.sun.management.HotSpotDiagnosticMXBean";
	private static final String METHOD_NAME = "dumpHeap";

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public HeapDump()
	{
	}

	/**
	 * Volatile so the double-checked locking in initHotspotMBean publishes a fully built proxy.
	 */
	private static volatile Object mHotspotMBean = null;

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static void dumpHeap(String fileName, boolean live) throws Exception
	{
		initHotspotMBean();

		Method method = null;
		// The first method named dumpHeap is used; if none is found, dumpHeap returns without
		// writing anything.
		for (Method m : mHotspotMBean.getClass().getMethods())
		{
			if (METHOD_NAME.equals(m.getName()))
			{
				method = m;
				break;
			}
		}

		try
		{
			if (method != null)
			{
				// The boolean is autoboxed. Failures inside the bean arrive wrapped in
				// InvocationTargetException and are rethrown unchanged.
				method.invoke(mHotspotMBean, fileName, live);
			}
		}
		catch (Exception e)
		{
			throw passThrough(e);
		}
	}

	private static void initHotspotMBean() throws Exception
	{
		if (mHotspotMBean == null)
		{
			// Checked again under the lock, so two threads never both create the proxy.
			synchronized (HeapDump.class)
			{
				if (mHotspotMBean == null)
				{
					mHotspotMBean = getHotspotMBean();
				}
			}
		}
	}

	@CheckForNull
	private static Object getHotspotMBean() throws Exception
	{
		// Throws ClassNotFoundException on a JVM without this bean class.
		Class clazz = Class.forName(BEAN_CLASS_NAME);
		try
		{
			if (clazz == null)
			{
				throw new ClassNotFoundException(BEAN_CLASS_NAME + " was not found");
			}
		}
		catch (Exception e)
		{
			throw passThrough(e);
		}

		return ManagementFactory.newPlatformMXBeanProxy(
				ManagementFactory.getPlatformMBeanServer(),
				HOTSPOT_BEAN_NAME, clazz);
	}

	/**
	 * Creates heap dump to the specified file.
	 * Two parameters with which MAIN method need to be called:
	 *
	 * -filename of the dump file (default is /tmp/heap.hprof)
	 *
	 * -live-true: only live objects,false: all objects (default true)
	 *
	 * @param args Parameters for creating heap dump.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static void main(String[] args)
	{
		// With no arguments or more than two, these defaults are used.
		String toFile = "/tmp/heap.hprof";
		boolean live = true;

		switch (args.length)
		{
			// Falls through on purpose, so two arguments set both live and the file name.
			case 2:
				// Any value other than exactly "true" dumps all objects.
				live = args[1].equals("true");

			case 1:
				toFile = args[0];
		}

		try
		{
			// Errors are printed rather than propagated, so main still returns normally.
			dumpHeap(toFile, live);
		}
		catch (Exception e)
		{
			// print exception and continue
			e.printStackTrace();
		}
	}

	/**
	 * Returns the given exception unchanged.
	 *
	 * @param e Exception to return.
	 * @return The same Exception.
	 */
	private static Exception passThrough(Exception e)
	{
		return e;
	}

}
