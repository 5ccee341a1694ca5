/*
 * Runs a UACProcess subclass in a separate javaw process on Windows, started through an elevation
 * helper executable. launch writes the input Properties to a temp file in tempDir and builds a
 * manifest-only jar whose Class-Path lists the current classpath plus the code sources of the main
 * class and of this class. createCommand then assembles the helper command line. Without elevation
 * the process is started and not awaited. With elevation the call waits, checks the exit code,
 * reads the child's output properties and requires their result entry to be "0".
 */
package com.quadalin.winuac;

import com.quadalin.a.SystemArchitecture;
import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.utils.exec.CommandlineImpl;
import com.quadalin.utils.exec.ProcessOutput;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.annotation.CheckForNull;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class WindowsUACUtil
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public WindowsUACUtil()
	{
	}

	/**
	 * Create jar archive file containing only manifest with Class-Path field.
	 *
	 * @param jarFile output File
	 * @param cpList list of URL from classpath
	 * @throws IOException is thrown when cannot crate specified jarFile
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void createJarClassPath(File jarFile, List<URL> cpList) throws IOException
	{
		// Class-Path entries are space separated, so each URL's path part gets a trailing space
		// that is trimmed below; an empty list yields an empty Class-Path value.
		StringBuilder cp = new StringBuilder();
		for(URL u : cpList)
		{
			cp.append(u.getFile()).append(' ');
		}

		Manifest m = new Manifest();
		Attributes maniAttrs = m.getMainAttributes();
		maniAttrs.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		maniAttrs.put(Attributes.Name.CLASS_PATH, cp.toString().trim());
		// The stream is closed at once, so the jar holds only the manifest.
		new JarOutputStream(new FileOutputStream(jarFile), m).close();
	}

	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static Properties launch(File tempDir, File sourceDir, boolean elevateRequired, Class<? extends UACProcess> mainClass, Properties p, RuntimeEnvironment env, @CheckForNull Logger log) throws Exception
	{
		File inputFile = File.createTempFile("input", ".properties", tempDir);
		try
		{
			// The properties file is closed before the child starts, so its contents are fully
			// written when the child reads it.
			try(OutputStream os = new FileOutputStream(inputFile))
			{
				p.store(os, "");
			}
			File cpJar = File.createTempFile("classpath", ".jar", tempDir);
			try
			{
				// prepare parameters
				List<URL> cpList = new ArrayList<>();
				// Relative classpath entries are resolved against sourceDir rather than the
				// current working directory.
				for(StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path", ""), File.pathSeparator); st.hasMoreTokens();)
				{
					cpList.add(new File(sourceDir, st.nextToken()).toURI().toURL());
				}
				cpList.add(mainClass.getProtectionDomain().getCodeSource().getLocation());
				cpList.add(WindowsUACUtil.class.getProtectionDomain().getCodeSource().getLocation());
				createJarClassPath(cpJar, cpList);
				// The default path is evaluated even when the system property is set, so
				// getLibsDirectory must return at least one entry. The child gets only the bare
				// file names because it runs with tempDir as its working directory.
				String[] commands = createCommand(System.getProperty("md.uac.elevate.util.path", env.getLibsDirectory()[0].getAbsolutePath()),
						elevateRequired, mainClass.getName(), cpJar.getName(), inputFile.getName());
				// This path returns null without reading any output.
				if(!elevateRequired)
				{
					java.lang.Runtime.getRuntime().exec(commands, null, tempDir);
					return null;
				}
				else
				{
					ProcessOutput output = new CommandlineImpl().execute(commands, null, tempDir);
					if(output.exit != 0)
					{
						if(log != null)
						{
							log.error(output.err);
						}
						throw new WindowsUACException("Failed to run process with administrative permissions.", null);
					}
				}
				Properties result = UACProcess.getOutput(tempDir, mainClass, true);
				if(result == null)
				{
					throw new WindowsUACException("Failed to run process with administrative permissions (no output).", null);
				}
				log(log, Level.INFO, result.getProperty("out"));
				log(log, Level.ERROR, result.getProperty("err"));
				// A missing "result" entry becomes "?", which fails the check just like any
				// non-zero value.
				String value = result.getProperty("result", "?");
				if(!value.equals("0"))
				{
					throw new WindowsUACException("Failed to run process with administrative permissions. Incorrect result: " + value, result);
				}
				return result;
			}
			finally
			{
				// Files are removed only in the elevated case; the unawaited non-elevated child
				// still reads them by name.
				if(elevateRequired)
				{
					if(!cpJar.delete())
					{
						System.out.println("WindowsUACUtil.launch cannot delete " + cpJar);
					}
				}
			}
		}
		finally
		{
			if(elevateRequired)
			{
				if(!inputFile.delete())
				{
					System.out.println("WindowsUACUtil.launch cannot delete " + inputFile);
				}
			}
		}
	}

	/**
	 * With elevation on a 64-bit system the command is, for example: exePath/Elevate_x64, -wait,
	 * java.home/bin/javaw.exe, -cp, the classpath jar name, the main class name, and then each
	 * entry of params.
	 */
	private static String[] createCommand(String exePath, boolean elevate, String mainClass, String cpFile, String... params)
	{
		String elevateFile = "Elevate";
		if(new SystemArchitecture().is64Bit())
		{
			elevateFile += "_x64";
		}
		List<String> result = new ArrayList<>();
		result.add(new File(exePath, elevateFile).getAbsolutePath());
		if(elevate)
		{
			result.add("-wait");
		}
		// java exe + params
		result.add(new File(System.getProperty("java.home"), "bin/javaw.exe").getAbsolutePath());
		result.add("-cp");
		result.add(cpFile);
		result.add(mainClass);
		Collections.addAll(result, params);
		return result.toArray(new String[0]);
	}

	/**
	 * Skips a null logger and null or empty text, so absent "out" or "err" entries produce no log
	 * lines.
	 */
	private static void log(@CheckForNull Logger logger, Level level, @CheckForNull String output)
	{
		if(logger != null)
		{
			if(output != null && output.length() > 0)
			{
				logger.log(level, output);
			}
		}
	}
}
