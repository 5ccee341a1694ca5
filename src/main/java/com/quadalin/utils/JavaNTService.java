/*
 * Manages a Windows NT service for a Java program in two ways: per instance through batch files in
 * a native exec directory, and statically through the net command with a service name. Building an
 * instance whose directory exists first rewrites conf/java.conf and bat/setjava.bat beside that
 * directory, using the running JVM's java executable and a max memory value. The install,
 * uninstall and start methods each run one batch file through the shared CommandlineImpl.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.quadalin.launcher.LauncherUtilities;
import com.quadalin.utils.exec.CommandlineImpl;
import com.quadalin.utils.exec.ProcessOutput;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provide method for NT service adding
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class JavaNTService
{
	private static final String BAT_INSTALL_SERVICE = "installService.bat";
	private static final String BAT_UNINSTALL_SERVICE = "uninstallService.bat";
	private static final String BAT_START_SERVICE = "startService.bat";

	/**
	 * Its parent directory holds the conf and bat folders that fixJavaExecutable writes.
	 */
	private File mNativeExecDir;
	private CommandlineImpl mExec = new CommandlineImpl();

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public JavaNTService(String nativeExecDir)
	{
		mNativeExecDir = new File(nativeExecDir);
		// When the directory is missing, nothing is written and the instance is still created.
		if (mNativeExecDir.exists())
		{
			fixJavaExecutable();
		}
	}

	/**
	 * Reads the -Xmx value from JAVA_ARGS in the properties file named by the
	 * launcher.properties.file system property and returns it divided by 1024*1024. A missing
	 * file, property or match, or a read or parse error, yields 0.
	 */
	private int getMemory()
	{
		String memoryFilePath = System.getProperty("launcher.properties.file");
		if (memoryFilePath != null)
		{
			try (InputStream stream = new BufferedInputStream(new FileInputStream(new File(memoryFilePath))))
			{
				Properties prop = new Properties();
				prop.load(stream);

				String memory = prop.getProperty("JAVA_ARGS");
				if (memory != null)
				{
					// Case-insensitive, so -Xmx512m and -XMX512M both match; group 1 is the digits
					// and group 2 an optional one-letter unit, empty when absent.
					Pattern p = Pattern.compile("-xmx(\\d+)([\\p{Alpha}]?)", Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(memory);
					if (m.find())
					{
						try
						{
							// Example: for -Xmx2g, group 1 is 2 and group 2 is g; 2 times the
							// multiplier for g is divided by 1024*1024 and cast to int.
							long maxMem = Long.parseLong(m.group(1)) * LauncherUtilities.getMemoryMultiplier(m.group(2)) / (1024 * 1024);
							return (int)maxMem;
						}
						catch (NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		// Every failure path ends here, which makes fixJavaExecutable fall back to 400.
		return 0;
	}

	private void fixJavaExecutable()
	{
		// Any forward slash in java.home becomes the platform separator, so the written paths use
		// one separator style.
		String javaLocation = (System.getProperty("java.home") + File.separator
				+ "bin" + File.separator
				+ "java").replace('/', File.separatorChar);
		// executables have the .exe extension on Windows
		String executableExtension = "";
		String osName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
		if (osName.contains("win"))
		{
			executableExtension = ".exe";
		}

		Properties prop = new Properties();
		prop.setProperty("wrapper.java.command", javaLocation + executableExtension);

		int maxMemory = getMemory();
		// A zero from getMemory means no usable -Xmx was found, so 400 is written.
		prop.setProperty("wrapper.java.maxmemory", String.valueOf(maxMemory > 0 ? maxMemory : 400));

		// Overwrites any existing java.conf; a failed write is only printed, and setjava.bat is
		// still attempted.
		File confFile = new File(mNativeExecDir.getParentFile(), "conf" + File.separator + "java.conf");
		try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(confFile)))
		{
			prop.store(stream, null);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		File f = new File(mNativeExecDir.getParentFile(), "bat" + File.separator + "setjava.bat");
		try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(f)))
		{
			// Both paths are quoted so a java.home containing spaces stays one value; javaw is the
			// same path with w before the extension.
			stream.write(("set java_exe=\"" + javaLocation + executableExtension + "\"\n").getBytes());
			stream.write(("set javaw_exe=\"" + javaLocation + "w" + executableExtension + "\"").getBytes());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ProcessOutput addNTService() throws IOException, InterruptedException
	{
		return execute(BAT_INSTALL_SERVICE);
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ProcessOutput removeNTService() throws IOException, InterruptedException
	{
		return execute(BAT_UNINSTALL_SERVICE);
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ProcessOutput startNTService() throws IOException, InterruptedException
	{
		return execute(BAT_START_SERVICE);
	}

	private ProcessOutput execute(String cmd) throws IOException, InterruptedException
	{
		// Runs the batch file by its absolute path and also passes the native exec directory.
		return mExec.execute(new String[]{new File(mNativeExecDir, cmd).getAbsolutePath()}, mNativeExecDir);
	}

	/**
	 * Starts java NT Service with given name.
	 *
	 * @param serviceName Name of the java NT Service.
	 * @throws Exception
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static ProcessOutput startNTService(String serviceName) throws Exception
	{
		return executeNTServiceTask(serviceName, NTServiceTask.START);
	}

	/**
	 * Stops java NT Service with given name.
	 *
	 * @param serviceName Name of the java NT Service.
	 * @throws Exception
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static ProcessOutput stopNTService(String serviceName) throws Exception
	{
		return executeNTServiceTask(serviceName, NTServiceTask.STOP);
	}

	/**
	 * Removes java NT Service with given name through the uninstall batch file of the given native
	 * exec directory, which names the service itself.
	 *
	 * @param nativeExecDir The directory of the service's batch files.
	 * @param serviceName Name of the java NT Service.
	 * @throws Exception
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static ProcessOutput removeNTService(String nativeExecDir, String serviceName) throws Exception
	{
		// Building the instance rewrites the config files first when the directory exists; the
		// uninstall batch file decides which service is removed.
		return new JavaNTService(nativeExecDir).removeNTService();
	}

	private static ProcessOutput executeNTServiceTask(String serviceName, NTServiceTask task) throws Exception
	{
		// Example: START with a service named Foo gives net, start and Foo as three separate array
		// elements.
		String[] command = new String[3];
		command[0] = "net";
		command[1] = task.getTask();
		command[2] = serviceName;
		CommandlineImpl commandline = new CommandlineImpl();
		return commandline.execute(command);
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	static final class NTServiceTask
	{
		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public static final NTServiceTask START = new NTServiceTask("start");
		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public static final NTServiceTask STOP = new NTServiceTask("stop");
		private final String mTask;

		private NTServiceTask(String task)
		{
			mTask = task;
		}

		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public String getTask()
		{
			return mTask;
		}
	}
}
