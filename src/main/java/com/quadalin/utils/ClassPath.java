package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.RuntimeEnvironment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ClassPath {

	/**
	 * Entries keep insertion order and are not deduplicated, so adding the same file twice lists
	 * it twice in the output.
	 */
	private List<File> mPath = new ArrayList<File>();
	private boolean mFailIfPathNotFound;
	/** 'root' path used for calculating relative path */
	private String mRelativePathRoot;

	/** Filters ZIP and JAR files and directories */
	private static final FileFilter JARZIP_FILE_FILTER = new FileFilter() {
		/** {@inheritDoc} */
		@Override
		public boolean accept(File file) {
			// Directories must pass so that recursive scans can descend into them. Archive names
			// are lowercased first, so ".JAR" also matches.
			if (file.isDirectory()) {
				return true;
			} else if (file.isFile()) {
				String name = file.getName().toLowerCase();
				return name.endsWith(".jar") || name.endsWith(".zip");
			}
			return false;
		}
	};

	/** Filter for paths */
	private FileFilter mDefaultFileFilter;

	/** Default constructor; used to accept ZIP and JAR archive files inside added directory paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ClassPath() {
		this(JARZIP_FILE_FILTER);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ClassPath(FileFilter fileFilter) {
		// If no flag is given, failing on missing paths follows whether the runtime is a developer
		// runtime.
		this(fileFilter, RuntimeEnvironment.getRuntime().isDeveloper());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ClassPath(boolean failIfPathNotFound) {
		this(JARZIP_FILE_FILTER, failIfPathNotFound);
	}

	/**
	 * Initializes ClassPath with <code>failIfPathNotFound</code> parameter
	 * @param filter
	 * @param failIfPathNotFound parameter specifying if exception should be thrown in
	 * method <code>addPath</code> in case path specified in <code>addPath</code> method does not exist
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ClassPath(FileFilter filter, boolean failIfPathNotFound) {
		setFailIfPathNotFound(failIfPathNotFound);
		setDefaultFileFilter(filter);
	}

	/** Adds a new path */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String path) throws FileNotFoundException {
		// Non-recursive, using the default filter and this instance's fail flag.
		addPath(path, false);
	}

	/** Adds a new path */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File path) throws FileNotFoundException {
		addPath(path, false);
	}

	/** Adds a new path, which is recursively scanned for other paths; the filter is used to get the sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String dir, FileFilter filter) throws FileNotFoundException {
		addPath(dir, true, filter);
	}

	/** Adds a new path, which is recursively scanned for other paths; the filter is used to get the sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File dir, FileFilter filter) throws FileNotFoundException {
		addPath(dir, true, filter);
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths; default filter is used to get the sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String dir, boolean recursive) throws FileNotFoundException {
		addPath(dir, recursive, getDefaultFileFilter());
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths; default filter is used to get the sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File dir, boolean recursive) throws FileNotFoundException {
		addPath(dir, recursive, getDefaultFileFilter());
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths; the filter is used to get the sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String dir, boolean recursive, FileFilter filter) throws FileNotFoundException {
		addPath(new File(dir), recursive, filter);
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths; the filter is used to get the sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File dir, boolean recursive, FileFilter filter) throws FileNotFoundException {
		addPath(dir, recursive, filter, isFailIfPathNotFound());
	}

	/** Returns classpath as string; paths are separated by the default separator character */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getAsString() {
		return getAsStringBuilder().toString();
	}

	/** Returns classpath as string; paths are separated by the default separator character */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public StringBuilder getAsStringBuilder() {
		StringBuilder sb = new StringBuilder();
		for (Iterator<File> it = mPath.iterator(); it.hasNext();) {
			File file = it.next();
			String relative = makeRelative(file);
			// For example, with root "/opt/app/" the entry "/opt/app/lib/a.jar" is written as
			// "lib/a.jar".
			sb.append(relative != null ? relative : file.getAbsolutePath());
			if (it.hasNext()) {
				sb.append(File.pathSeparatorChar);
			}
		}
		return sb;
	}

	/** Returns classpath as URL array */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public URL[] getAsURL() throws MalformedURLException {
		URL[] urls = new URL[mPath.size()];
		for (int i=0; i<urls.length; i++) {
			File file = mPath.get(i);
			String relative = makeRelative(file);
			if (file.isDirectory()) {
				// A relative name is resolved against the current working directory when
				// File.toURI builds the URL, not against the relative root.
				file = new File(((relative != null) ? relative : file.getAbsolutePath()) + File.separator);
			} else if (relative != null) {
				file = new File(relative);
			}
			urls[i] = file.toURI().toURL();
		}
		return urls;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return getAsString();
	}

	/** Sets default file filter; filter will be applied on every 'addPath' method call */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setDefaultFileFilter(FileFilter defaultFilter) {
		mDefaultFileFilter = defaultFilter;
	}

	/** Returns default file filter; filter will be applied on every 'addPath' method call */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public FileFilter getDefaultFileFilter() {
		return mDefaultFileFilter;
	}

	/** Applies the filter on all the stored files and returns number of removed files */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public int applyFileFilter(FileFilter filter) {
		int removedCount = 0;
		for (Iterator<File> i = mPath.iterator(); i.hasNext();) {
			File file = i.next();
			// The filter sees stored entries only. These are leaves from recursive scans, or
			// directories that were added non-recursively.
			if (!filter.accept(file)) {
				i.remove();
				removedCount++;
			}
		}
		return removedCount;
	}
	/**
	 * Adds path from URL.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(URL path) throws FileNotFoundException {
		// The URL's path part is used as a file name as is, without percent-decoding. The path is
		// added non-recursively with this instance's fail flag.
		addPath(path.getFile());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(URL path, boolean failIfPathNotFound) throws FileNotFoundException {
		// Non-recursive; the explicit flag overrides this instance's fail setting for this call
		// only.
		addPath(path.getFile(), false, failIfPathNotFound);
	}

	/** Adds given class path */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addClassPath(String classPath) throws FileNotFoundException {
		addClassPath(classPath, File.pathSeparator);
	}

	/** Adds given class path */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addClassPath(String classPath, String separator) throws FileNotFoundException {
		// split takes a regular expression, and empty elements such as those in "a::b" become new
		// File(""). That name never exists, so it is skipped or thrown according to the fail flag.
		for (String fileName : classPath.split(separator)) {
			addPath(fileName);
		}
	}

	/** Adds given URL array as elements of a class path */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addClassPath(URL[] urls) throws FileNotFoundException {
		for (URL url : urls) {
			addPath(url);
		}
	}

	/** Adds given URL array as elements of a class path */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addClassPath(URL[] urls, boolean failIfPathNotFound) throws FileNotFoundException {
		for (URL url : urls) {
			addPath(url, failIfPathNotFound);
		}
	}

	/**
	 * Sets if exception should be thrown in method <code>addPath</code> in case path specified
	 * in <code>addPath</code> method does not exist.
	 * @param failIfPathNotFound
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setFailIfPathNotFound(boolean failIfPathNotFound) {
		mFailIfPathNotFound = failIfPathNotFound;
	}

	/**
	 * Returns if exception should be thrown in method <code>addPath</code> in case path specified
	 * in <code>addPath</code> method does not exist.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isFailIfPathNotFound() {
		return mFailIfPathNotFound;
	}

	/** Adds a new path, which is recursively scanned for other paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String dir, FileFilter filter, boolean failIfPathDoesNotExist) throws FileNotFoundException {
		addPath(dir, true, filter, failIfPathDoesNotExist);
	}

	/** Adds a new path, which is recursively scanned for other paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File dir, FileFilter filter, boolean failIfPathDoesNotExist) throws FileNotFoundException {
		addPath(dir, true, filter, failIfPathDoesNotExist);
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String dir, boolean recursive, boolean failIfPathDoesNotExist) throws FileNotFoundException {
		addPath(dir, recursive, getDefaultFileFilter(), failIfPathDoesNotExist);
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File dir, boolean recursive, boolean failIfPathDoesNotExist) throws FileNotFoundException {
		addPath(dir, recursive, getDefaultFileFilter(), failIfPathDoesNotExist);
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(String dir, boolean recursive, FileFilter filter, boolean failIfPathDoesNotExist) throws FileNotFoundException {
		addPath(new File(dir), recursive, filter, failIfPathDoesNotExist);
	}

	/** Adds a new path, which is possibly recursively scanned for other sub-paths */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void addPath(File dir, boolean recursive, FileFilter filter, boolean failIfPathDoesNotExist) throws FileNotFoundException {
		// With recursion only the leaves are stored, never the directories themselves. The filter
		// must accept directories or the scan will not descend. A top-level path that exists and
		// is not a directory is stored without consulting the filter.
		if(recursive && dir.isDirectory()) {
			for (File file : dir.listFiles(filter)) {
				addPath(file, recursive, filter, failIfPathDoesNotExist);
			}
		} else if (dir.exists()) {
			mPath.add(dir);
		} else {
			// A missing path is either reported or silently skipped; nothing is stored for it.
			if (failIfPathDoesNotExist) {
				throw new FileNotFoundException(dir.getAbsolutePath());
			}
		}
	}

	/** Sets the root path for relative path calculation */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setRelativePathRoot(File root) {
		setRelativePathRoot(root.getAbsolutePath());
	}

	/** Sets the root path for relative path calculation */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setRelativePathRoot(String relativePathRoot) {
		mRelativePathRoot = relativePathRoot;
		// The trailing separator keeps the prefix match on whole path segments. Without it, root
		// "/opt/app" would also match "/opt/application/x.jar" and yield "lication/x.jar".
		if (!mRelativePathRoot.endsWith(File.separator)) {
			mRelativePathRoot += File.separator;
		}
	}

	/** Returns the root path for relative path calculation */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getRelativePathRoot() {
		return mRelativePathRoot;
	}

	/** Returns class path from system properties */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static ClassPath getSystemClassPath() {
		ClassPath ret = new ClassPath();
		boolean failIfPathNotFound = ret.isFailIfPathNotFound();
		try {
			// Missing entries are skipped even where the fail flag is set, so the entries after
			// them are still added; the flag is set back afterwards.
			ret.setFailIfPathNotFound(false);
			ret.addClassPath(System.getProperty("java.class.path"));
		} catch (FileNotFoundException fnfe) { /* missing entries are ignored */ };
		ret.setFailIfPathNotFound(failIfPathNotFound);
		return ret;
	}

	/** Helper method; makes the path relative if relative root is set using default algorithm */
	private String makeRelative(File path) {
		if (mRelativePathRoot == null) {
			return null;
		}
		String absPath = path.getAbsolutePath();
		// This is a plain, case-sensitive string prefix test. Entries outside the root fall back
		// to their absolute path.
		if (absPath.startsWith(mRelativePathRoot)) {
			return absPath.substring(mRelativePathRoot.length());
		}
		return null;
	}
}
