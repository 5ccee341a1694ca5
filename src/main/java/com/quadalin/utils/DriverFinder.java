package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Driver;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.CheckForNull;

/**
 * Finds loadable database drivers taking as an input either a path to a directory or a jar/zip file.
 * The content is assumed to be either part of a jar/zip file or a directory structure where the subdirectories
 * in the root directory correspond to the package hierarchy of the classes.
 * <p>
 * Appropriate 'java.sql.Driver's can be found invoking 'getDrivers' method.
 * A class is interpreted by this method as a database driver if it implements 'java.sql.Driver' interface and
 * it is not abstract.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DriverFinder {

	private final String CLASS_SUFFIX = ".class";
	private final int CLASS_SUFFIX_LENGTH = CLASS_SUFFIX.length();

	/** How many steps the operation takes */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static final int STEP_COUNT = 10;

	/** The starting points to go through */
	private File[] startingPoints;

	/** Parallel array to startingPoints. Signals whether or not entries are Zip archives. */
	private boolean[] archives;

	/** A loader to check Driver instances */
	private URLClassLoader loader;

	private PrintWriter logWriter;

	private int currentStep;

	/**
	 * Constructor for one starting point only.
	 * @param startingPoint Starting point.
	 * @throws IllegalArgumentException If the starting point is null, missing, unreadable or not a directory or archive.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public DriverFinder (final File startingPoint) throws IllegalArgumentException {
		this(new File[] {startingPoint});
	}

	/**
	 * Constructor for multiple starting points.
	 * @param startingPoints Starting points.
	 * @throws IllegalArgumentException If the array or any of its elements is null, missing, unreadable or not a
	 * directory or archive.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public DriverFinder (final File[] startingPoints) throws IllegalArgumentException {
		if (startingPoints == null) {
			 throw new IllegalArgumentException();
		}

		this.startingPoints = startingPoints;
		archives = new boolean[startingPoints.length];

		for (int i = 0; i < startingPoints.length; i++) {
			final File repository = startingPoints[i];
			if (repository == null) {
				 throw new IllegalArgumentException();
			}
			if (!repository.exists()) {
				throw new IllegalArgumentException("Repository " + repository.getAbsolutePath() + " doesn't exist!");
			}
			if (!repository.canRead()) {
				throw new IllegalArgumentException("Don't have read access for file " + repository.getAbsolutePath());
			}

			// Directories fail the zip test, so they get false here and pass the directory check
			// below.
			archives[i] = isZipOrJarArchive(repository);

			if (!repository.isDirectory()) {
				if (!archives[i]) {
					throw new IllegalArgumentException(repository.getAbsolutePath() + " is not a directory or zip/jar file "
							+ "or if it's a zip/jar file then it is corrupted.");
				}
			}
		}

		try {
			final URL[] urls = new URL[startingPoints.length];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = startingPoints[i].toURI().toURL();
			}
			// The platform loader as parent, so classes resolve from the starting points and the
			// platform modules (java.sql among them), not from the application class path. If a
			// URL cannot be built, the loader stays null and getDriver reports no driver for any
			// class.
			loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
		} catch (MalformedURLException e) {
			trace(e.getMessage());
		}
	}

	/**
	 * Method to set log writer.
	 * @param writer a new writer
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public synchronized void setLogWriter(final PrintWriter writer) {
		logWriter = writer;
	}

	/**
	 * Method to get actual log writer.
	 * @return Actual log writer.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public synchronized PrintWriter getLogWriter() {
		return logWriter;
	}

	/**
	 * Verifies that the class is assignable to Driver and is not abstract. If so, it is returned, otherwise
	 * returns null instead.
	 * @param candidate A class to be checked.
	 * @return <code>null</code>, if it is not a non-abstract
	 * subclass of 'java.sql.Driver'.
	 */
	@CheckForNull
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected Class checkDriver (final @CheckForNull Class candidate) {
		trace("CheckDriver");
		if (candidate != null) {
			try {
				// Make sure that the class extends "java.sql.Driver".
				if (!Driver.class.isAssignableFrom(candidate)) {
					return null;
				} else if ((candidate.getModifiers() & Modifier.ABSTRACT) != 0) {
					trace(candidate.getName() + " is abstract!");
					return null;
				} else {
					return candidate;
				}
			} catch (Exception e) {
				trace("Error in checkClass " + candidate.getName());
			}
		}
		return null;
	}

	/**
	 * Checks whether or not file is Zip archive. Does this by attempting to read a Zip archive.
	 * @param file File to check.
	 * @return 'true' if file is successfully read otherwise 'false'.
	 */
	private boolean isZipOrJarArchive (final File file) {
		trace("isZipOrJarArchive");
		ZipFile zin = null;
		boolean result = true;
		try {
			// Opening the file as a zip is the whole test. Any IOException, including a corrupt or
			// non-zip file, means "not an archive".
			zin = new ZipFile(file);
		} catch (IOException e) {
			result = false;
		} finally {
			try {
				if (zin != null) {
					zin.close();
				}
			} catch (IOException e) {
				trace(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Returns the class names from all directories and its sub directories
	 * with respect to the given 'parentPackage'.
	 * @param parentPackage Parent Java package
	 * @param directory the directory
	 * @param result the list of class names
	 */
	@CheckForNull
	private List<String> getClassNamesFromDirectory(final @CheckForNull String parentPackage, final File directory,
													final List<String> result) {
		trace("Retrieving class names from " + directory.getName());
		String currentPackage;
		String[] files = directory.list();
		if (files != null) {
			for (final String file : files) {
				// isInterrupted does not clear the flag, so an interrupt seen in a nested call
				// stays visible to the enclosing loops and to getDrivers.
				if (Thread.currentThread().isInterrupted()) {
					return null;
				}
				if (parentPackage != null) {
					currentPackage = parentPackage + "." + file.replace(File.separatorChar, '.');
				} else {
					currentPackage = file.replace(File.separatorChar, '.');
				}
				// Entries ending in ".class" are taken as class names without checking whether
				// they are files.
				if (currentPackage.endsWith(CLASS_SUFFIX)) {
					result.add(currentPackage.substring(0, currentPackage.length() - CLASS_SUFFIX_LENGTH));
				} else {
					File tmpDir = new File(directory.getPath() + File.separatorChar + file);
					if (tmpDir.isDirectory()) {
						// Names are appended to the shared result list, so the return value is not
						// needed here.
						getClassNamesFromDirectory(currentPackage, tmpDir, result);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Returns a class as instance of {@code Class}
	 * for the given class's name <b>only</b> if it is not abstract and if it implements 'java.sql.Driver' interface.
	 * @param className Full class's name.
	 * @return An instance of {@code Class} of the given class's name or
	 * {@code null}.
	 */
	@CheckForNull
	private Class getDriver (final String className) {
		Class c = null;
		try {
			// Throwable, not Exception, is caught because loading can fail with linkage errors
			// when a class's dependencies are absent. Such a class is treated as a non-driver and
			// the scan continues.
			c = loader.loadClass(className);
		} catch (Throwable ignored) {
		}

		return checkDriver(c);
	}

	/**
	 * Finds driver in the base paths.
	 * @return List of driver classes or null if execution has been interrupted.
	 */
	@CheckForNull
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public List<Class> getDrivers () {
		trace("Retrieving drivers...");
		final List<String> allClasses = new ArrayList<String>(100);
		// Progress advances once before the name collection and once after it.
		nextStep(); // 1/STEP_COUNT

		for (int i = 0; i < startingPoints.length; i++) {
			// A null list ends the whole search; names already collected from earlier starting
			// points are dropped.
			final List<String> packageClasses = getClassNames(startingPoints[i], archives[i]);

			if (packageClasses == null) {
				// The thread has been interrupted.
				return null;
			}

			allClasses.addAll(packageClasses);
		}
		nextStep(); // 2/STEP_COUNT

		final List<Class> drivers = new ArrayList<Class>();

		// Spreads the remaining progress over the per-class loop. With 900 class names, step is
		// 112 and progress advances after i + 1 = 112, 224, ..., 896, STEP_COUNT - 2 times, so it
		// ends at STEP_COUNT. With fewer than 8 names, step is 0 and the guard below skips
		// per-class progress, avoiding modulo by zero.
		final int step = allClasses.size() / (STEP_COUNT - 2);

		for (int i = 0; i < allClasses.size(); i++) {
			if (Thread.currentThread().isInterrupted()) {
				// The thread has been interrupted.
				return null;
			}

			Class driver = getDriver(allClasses.get(i));
			if (driver != null) {
				drivers.add(driver);
			}

			if (step != 0 && ((i + 1) % step) == 0 && (i + 1) / step <= STEP_COUNT - 2) {
				nextStep();
			}
		}

		return drivers;
	}

	private void nextStep () {
		currentStep++;
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public int getCurrentStep () {
		return currentStep;
	}

	@CheckForNull
	private List<String> getClassNames (File file, boolean isArchive) {
		trace("Retrieving names of classes...");
		final List<String> classNames = new ArrayList<String>(100);
		if (isArchive) {
			return getClassNamesFromZipOrJar(file, classNames);
		} else {
			return this.getClassNamesFromDirectory(null, file, classNames);
		}
	}

	/**
	 * Finds and adds class names from a zip/jar archive to the result reference.
	 * @param jarFile File to be searched for classes.
	 * @param verifiedClasses reference to the list, which will get all found class names.
	 * @return Returns a list of class names from a jar file, or null if the archive can't be read.
	 */
	@CheckForNull
	private List<String> getClassNamesFromZipOrJar (File jarFile, final List<String> verifiedClasses) {
		trace("Retrieving names of classes from zip/jar archive...");
		ZipFile zip = null;

		try {
			zip = new ZipFile(jarFile);
			for (final Enumeration e = zip.entries(); e.hasMoreElements(); ) {
				final ZipEntry entry = (ZipEntry) e.nextElement();
				String className = entry.getName();
				if (className.endsWith(CLASS_SUFFIX)) {
					// Zip entry names use '/' regardless of platform, so "a/b/C.class" becomes
					// "a.b.C".
					className = className.substring(0, className.length() - CLASS_SUFFIX_LENGTH).replace('/', '.');
					verifiedClasses .add(className);
				}
			}
			zip.close();
			return verifiedClasses;
		} catch (IOException e) {
			e.printStackTrace();
			// getDrivers returns null on this, the same result it gives for an interrupted scan.
			return null;
		}
	}

	/**
	 * Test method.
	 * @param argv startingPoint.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static void main(String[] argv) {
		// Expects the starting point as the first argument.
		List<Class> drivers = new DriverFinder(new File(argv[0])).getDrivers();
		if (drivers != null) {
			for (Class c : drivers) {
				System.out.println(c.getName() + " is a driver.");
				try {
					// Instantiation runs the class's static initializer and its no-argument
					// constructor. Failures are printed so the remaining drivers are still tried.
					c.newInstance();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		System.out.println("Completed");
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected final synchronized void trace (final String s) {
		if (logWriter != null) {
			logWriter.println(s);
			logWriter.flush();
		}
	}
}
