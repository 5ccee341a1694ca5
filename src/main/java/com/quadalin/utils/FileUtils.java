package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;
import com.quadalin.task.ProgressStatus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.CheckForNull;

/** Util class for files. */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class FileUtils {

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated public static final long ONE_KB = 1024;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated public static final long ONE_MB = ONE_KB * ONE_KB;

  /**
   * 1024 * 1048576 = 1073741824 bytes.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated public static final long ONE_GB = ONE_KB * ONE_MB;
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated public static final int BUFFER = 2048;
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated public static final NumberFormat DEFAULT_SIZE_FORMAT;

  static {
    // The format uses the default locale, so the decimal separator in the displayed sizes depends
    // on that locale.
    DEFAULT_SIZE_FORMAT = DecimalFormat.getInstance();
    DEFAULT_SIZE_FORMAT.setMaximumFractionDigits(2);
    DEFAULT_SIZE_FORMAT.setMinimumFractionDigits(0);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public FileUtils() {}

  /** File filter which accepts just directories. */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @SuppressWarnings("PMD.LinguisticNaming")
  public static final FilenameFilter DIR_FILTER = (dir, name) -> new File(dir, name).isDirectory();

  /**
   * Comparator, which sorts files. Comparison is following: - identical objects return 0 - null is
   * after any file - directories are placed before plain files - otherwise files are ordered in
   * reverse natural order
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @SuppressWarnings("PMD.LinguisticNaming")
  public static final Comparator<File> DIRECTORIES_LAST =
      (file1, file2) -> {
        // The order is: nulls last, directories before plain files, and otherwise reverse pathname
        // order (file2 compared to file1).
        if (file1 == file2) {
          return 0;
        }
        if (file1 == null) {
          return 1;
        }
        if (file2 == null) {
          return -1;
        }
        if (!file1.isDirectory() && file2.isDirectory()) {
          return 1;
        }
        if (file1.isDirectory() && !file2.isDirectory()) {
          return -1;
        }
        return file2.compareTo(file1);
      };

  /** File filter which accepts directories and files with no suffix or with suffix .sh. */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @SuppressWarnings("PMD.LinguisticNaming")
  public static final FileFilter UNIX_EXECUTABLE_FILTER;

  static {
    UNIX_EXECUTABLE_FILTER =
        file -> {
          // Directories are accepted so that makeExecutable can descend into them.
          if (file.isDirectory()) {
            return true;
          }

          final String name = file.getName();
          // "run" and "run.sh" are accepted, while "lib.so" and ".profile" are rejected because
          // they contain a dot without the .sh ending.
          if (name.lastIndexOf('.') < 0 || name.endsWith(".sh")) {
            return true;
          }

          return false;
        };
  }

  /**
   * Matches a single backslash, '{' or '['.
   */
  private static final Pattern TO_GLOB_STRING_PATTERN = Pattern.compile("([\\\\{\\[])");

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String byteCountToDisplaySize(final long size) {
    String displaySize;

    // Integer division picks the unit, and the float division gives up to two fraction digits:
    // 1572864 -> "1.5 MB". Kilobytes are truncated with no fraction: 1536 -> "1 KB", 1023 -> "1023
    // bytes".
    if ((size / ONE_GB) > 0) {
      displaySize = formatSize(size / (float) ONE_GB) + " GB";
    } else if ((size / ONE_MB) > 0) {
      displaySize = formatSize(size / (float) ONE_MB) + " MB";
    } else if ((size / ONE_KB) > 0) {
      displaySize = (size / ONE_KB) + " KB";
    } else {
      displaySize = size + " bytes";
    }
    return displaySize;
  }

  private static String formatSize(final float size) {
    return DEFAULT_SIZE_FORMAT.format(size);
  }

  /**
   * Deletes a file. If file is a directory, delete it and all sub-directories.
   *
   * <p>The difference between File.delete() and this method are:
   *
   * <ul>
   *   <li>A directory to be deleted does not have to be empty.
   *   <li>You get exceptions when a file or directory cannot be deleted. (java.io.File methods
   *       returns a boolean)
   * </ul>
   *
   * @param file file or directory deleted.
   * @throws IOException in case deletion is unsuccessful
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void forceDelete(File file) throws IOException {
    // isDirectory follows symbolic links, so for a link to a directory the target's contents are
    // removed first and then the link itself is deleted.
    if (file.isDirectory()) {
      deleteDirectory(file);
    } else {
      if (!file.exists()) {
        throw new FileNotFoundException("File does not exist: " + file);
      }
      if (!file.delete()) {
        throw new IOException("Unable to delete file: " + file);
      }
    }
  }

  /**
   * Deletes a directory recursively. No exception is thrown when the directory to delete does not
   * exist.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void deleteDirectory(final File directory) throws IOException {
    // A missing directory is a no-op. cleanDirectory, by contrast, throws IllegalArgumentException
    // for it.
    if (!directory.exists()) {
      return;
    }

    cleanDirectory(directory);
    if (!directory.delete()) {
      String message = "Unable to delete directory " + directory + ".";
      throw new IOException(message);
    }
  }

  /**
   * Delete the given directory only if it's empty. If the directory is not empty, nothing happens.
   *
   * @param directory the directory suppose to be deleted
   * @throws IOException in case the directory can't be deleted
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void deleteDirectoryIfEmpty(final File directory) throws IOException {
    if (!directory.exists()) {
      return;
    }

    if (!directory.isDirectory()) {
      String message = directory + " is not a directory";
      throw new IllegalArgumentException(message);
    }

    // check whether the directory is empty
    File[] files = directory.listFiles();
    // A directory that cannot be listed (null) is treated as empty, so deletion is still
    // attempted. A non-empty directory is left in place without an error.
    if (files == null || files.length == 0) {
      if (!directory.delete()) {
        String message = "Unable to delete directory " + directory + ".";
        throw new IOException(message);
      }
    }
  }

  /**
   * Clean a directory without deleting it.
   *
   * @param directory directory to clean
   * @param filter optional filter about what files to be removed - value null has same meaning as
   *     'select all'
   * @throws IOException in case cleaning is unsuccessful
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void cleanDirectory(final File directory, @CheckForNull final FileFilter filter)
      throws IOException {
    if (!directory.exists()) {
      String message = directory + " does not exist";
      throw new IllegalArgumentException(message);
    }

    if (!directory.isDirectory()) {
      String message = directory + " is not a directory";
      throw new IllegalArgumentException(message);
    }

    // The filter is applied only to direct children. An accepted subdirectory is then deleted with
    // all of its contents, whatever the filter says about them.
    File[] files = filter != null ? directory.listFiles(filter) : directory.listFiles();
    if (files == null) { // null if the directory cannot be listed
      return;
    }

    IOException exception = null;
    // Deletion continues past failures so that as much as possible is removed. Only the last
    // IOException is rethrown, and earlier ones are lost.
    for (File file : files) {
      try {
        forceDelete(file);
      } catch (IOException ioe) {
        exception = ioe;
      }
    }

    if (null != exception) {
      throw exception;
    }
  }

  /**
   * Clean a directory without deleting it. Same as {@link #cleanDirectory(File directory,
   * FileFilter filter)} but without filter.
   *
   * @param directory directory to clean
   * @throws IOException in case cleaning is unsuccessful
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void cleanDirectory(final File directory) throws IOException {
    cleanDirectory(directory, null);
  }

  /**
   * Extracts zip file to the specified folder and optionally sets the progress display.
   *
   * @param zipFile - source file (must be a zip file)
   * @param destFolder - destination folder
   * @param progress - progress bar with display, can be null
   * @return true if unpacking was successful.
   * @throws IOException - in case extraction is unsuccessful
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean extractFile(File zipFile, File destFolder, ProgressStatus progress)
      throws IOException {
    try (ZipFile fout = new ZipFile(zipFile)) {
      if (progress != null) {
        // The maximum is the entry count including directory entries, which matches the one
        // increase per entry below.
        progress.setMax(fout.size());
      }
      Enumeration<? extends ZipEntry> e = fout.entries();
      // A single buffer is reused for every entry. Each write copies only the count bytes read, so
      // leftover data from earlier reads is never written.
      byte data[] = new byte[FileUtils.BUFFER];
      // The root is made canonical once so that every entry's canonical path can be compared
      // against it with startsWith.
      Path destRoot = destFolder.getCanonicalFile().toPath();
      while (e.hasMoreElements()) {
        ZipEntry entry = e.nextElement();
        File file = new File(entry.getName());

        File destFile = new File(destFolder, file.getPath());
        // Canonical forms resolve ".." segments and symbolic links, so an entry such as "../x" is
        // rejected before anything is written for it. Path.startsWith compares whole name
        // elements, so a sibling folder like "dest2" does not count as inside "dest".
        if (!destFile.getCanonicalFile().toPath().startsWith(destRoot)) {
          throw new IOException(
              "Entry " + entry.getName() + " is outside of the target directory " + destFolder);
        }
        if (entry.isDirectory()) {
          destFile.mkdirs();
        } else if (!entry.isDirectory()) {
          // make sure all directories are created first
          destFile.getParentFile().mkdirs();
          try (BufferedOutputStream destStream =
              new BufferedOutputStream(new FileOutputStream(destFile), FileUtils.BUFFER)) {
            try (BufferedInputStream is =
                new BufferedInputStream(fout.getInputStream(entry), FileUtils.BUFFER)) {
              int count;
              while ((count = is.read(data, 0, FileUtils.BUFFER)) != -1) {
                destStream.write(data, 0, count);
              }
            }
          }
        }
        if (progress != null) {
          progress.increase();
        }
      }
    }
    // The result is always true. Any failure surfaces as an IOException instead.
    return true;
  }

  /**
   * Closes stream if not null, ignoring any {@link IOException}.
   *
   * @param closeable the closeable to close
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void closeQuietly(@CheckForNull final Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException ignore) {
      // ignore
    }
  }

  /**
   * @param zipFile The ZipFile to close.
   */
  @Deprecated
  public static void closeQuietely(@CheckForNull final ZipFile zipFile) {
    // The cast routes to the Closeable overload rather than back to this method.
    closeQuietly((Closeable) zipFile);
  }

  /**
   * Copies a file to a new location without preserving the file date. This method copies the
   * contents of the specified source file to the specified destination file. The directory holding
   * the destination file is created if it does not exist. If the destination file exists, then this
   * method will overwrite it.
   *
   * @param srcFile an existing file to copy, must not be <code>null</code>.
   * @param destFile the new file, must not be <code>null</code>.
   * @throws IOException an I/O error occurs.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void copyFile(final File srcFile, final File destFile) throws IOException {
    FileUtils.copyFile(srcFile, destFile, false);
  }

  /**
   * Copies a file to a new location, optionally preserving the file date. This method copies the
   * contents of the specified source file to the specified destination file. The directory holding
   * the destination file is created if it does not exist. If the destination file exists, then this
   * method will overwrite it.
   *
   * @param srcFile an existing file to copy, must not be <code>null</code>.
   * @param destFile the new file, must not be <code>null</code>.
   * @param preserveDate true if the file date of the copy should be the same as the original.
   * @throws IOException an I/O error occurs.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void copyFile(final File srcFile, final File destFile, final boolean preserveDate)
      throws IOException {

    // check source exists
    if (!srcFile.exists()) {
      String message = "File " + srcFile + " does not exist";
      throw new FileNotFoundException(message);
    }

    // does destinations directory exist ?
    if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
      destFile.getParentFile().mkdirs();
    }

    // make sure we can write to destination
    if (destFile.exists() && !destFile.canWrite()) {
      String message = "Unable to open file " + destFile + " for writing.";
      throw new IOException(message);
    }

    // does not support copy file to itself
    if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
      String message = "Unable to write file " + srcFile + " on itself.";
      throw new IOException(message);
    }

    FileInputStream input = new FileInputStream(srcFile);
    try {
      FileOutputStream output = new FileOutputStream(destFile);
      try {
        FileUtils.copy(input, output);
      } finally {
        closeQuietly((Closeable) output);
      }
    } finally {
      closeQuietly((Closeable) input);
    }

    // does copied file have correct size ?
    if (srcFile.length() != destFile.length()) {
      String message = "Failed to copy full contents from " + srcFile + " to " + destFile;
      throw new IOException(message);
    }

    // should I preserve the date
    if (preserveDate) {
      // A failure to set the date is only printed to the console. It does not fail the copy.
      if (!destFile.setLastModified(srcFile.lastModified())) {
        System.out.println("FileUtils.copyFile cannot set last modified " + destFile);
      }
    }
  }

  /**
   * Copies contents of the input to output stream and sets the progress display. The output stream
   * is flushed and closed afterwards.
   *
   * @param input stream to read from
   * @param output where to write
   * @param progress progress bar with display
   * @throws IOException in case something goes wrong
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void copy(InputStream input, OutputStream output, ProgressStatus progress)
      throws IOException {
    try {
      byte[] buffer = new byte[FileUtils.BUFFER];
      int count;
      int remaining = 0;

      // progress is dereferenced on every chunk, so it must be non-null whenever the input yields
      // data. The count is cumulative and held in an int.
      while ((count = input.read(buffer)) > 0) {
        output.write(buffer, 0, count);
        remaining += count;

        progress.setCurrent(remaining);
      }

    } finally {
      // The output is flushed and closed even when reading or writing fails. The input stream is
      // never closed here.
      output.flush();
      output.close();
    }
  }

  /**
   * Closes stream if not null, ignoring any {@link IOException}.
   *
   * @param input the input stream to close
   */
  @Deprecated
  public static void closeQuietly(@CheckForNull final InputStream input) {
    // The cast selects the Closeable overload. Without it, this call would resolve back to this
    // same InputStream overload and recurse until the stack overflows.
    closeQuietly((Closeable) input);
  }

  /**
   * Closes stream if not null, ignoring any {@link IOException}.
   *
   * @param output the output stream to close
   */
  @Deprecated
  public static void closeQuietly(@CheckForNull final OutputStream output) {
    // The cast selects the Closeable overload. Without it, overload resolution would pick this
    // OutputStream method again and recurse endlessly.
    closeQuietly((Closeable) output);
  }

  /**
   * Reads all data from an InputStream and stores the values in an OutputStream. The streams are
   * not closed after the operation.
   *
   * <p><b>Note</b> The return value is not always correct if file size is bigger than {@link
   * Integer#MAX_VALUE}.
   *
   * @param input the input stream to read from
   * @param output the output stream to write to
   * @return the number of bytes read
   * @throws IOException In case of an I/O problem
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static int copy(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[FileUtils.BUFFER];
    int count, size = 0;
    // Neither stream is closed. The int total is the reason for the Integer.MAX_VALUE note above.
    while ((count = input.read(buffer)) != -1) {
      output.write(buffer, 0, count);
      size += count;
    }
    return size;
  }

  /**
   * Collect all files in directory and its subdirectories (with no filter).
   *
   * @param directory directory from where files are collected
   * @return list of all collected entries
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<File> collectFiles(final File directory) {
    return collectFiles(directory, null);
  }

  /**
   * Collect all files in directory and its subdirectories.
   *
   * @param filter implementation of {@link FilenameFilter} interface that defines which files to
   *     select (any file is selected when filter value is null)
   * @param directory directory from where files are collected
   * @return list of all collected files
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<File> collectFiles(
      final File directory, @CheckForNull final FilenameFilter filter) {
    return collectFiles(directory, filter, DIR_FILTER);
  }

  /**
   * Collect all files in directory and its subdirectories.
   *
   * @param filter implementation of {@link FilenameFilter} interface that defines which files to
   *     select
   * @param directory directory from where files are collected
   * @param dirFilter implementation of {@link FilenameFilter} interface that defines which
   *     directories to select
   * @return list of all collected files
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<File> collectFiles(
      final File directory,
      @CheckForNull final FilenameFilter filter,
      final FilenameFilter dirFilter) {
    LinkedList<File> collectedFiles = new LinkedList<>();
    collectFilesRecursion(directory, filter, dirFilter, collectedFiles);
    return collectedFiles;
  }

  /**
   * Recursive method, which traverse directory tree.
   *
   * @param filter filter for selecting files
   * @param dir traversing directory tree
   * @param collectedFiles collections which contains selected files
   * @param dirFilter filter for selecting directories
   */
  private static void collectFilesRecursion(
      final File dir,
      @CheckForNull final FilenameFilter filter,
      final FilenameFilter dirFilter,
      final List<File> collectedFiles) {
    // first process current files
    File[] files = dir.listFiles(filter);
    if (files != null) {
      collectedFiles.addAll(Arrays.asList(files));
    }

    // then process subdirectories
    File[] dirs = dir.listFiles(dirFilter);

    if (dirs == null) {
      return;
    }
    for (File subdir : dirs) {
      collectFilesRecursion(subdir, filter, dirFilter, collectedFiles);
    }
  }

  /**
   * Splits fileName into fileName and extension. Returns array containing array of strings (where
   * first is fileName without extension, second filename extension (including initial dot). If
   * fileName does not contain '.', it returns array with original fileName as first parameter and
   * null as second parameter.
   *
   * @param fileName file name (no path)
   * @return array with fileName separated from extension
   */
  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String[] getFileNameAndExtension(final String fileName) {
    if (fileName == null) {
      return null;
    }
    // The split is at the last dot: "a.tar.gz" gives {"a.tar", ".gz"}, ".bashrc" gives {"",
    // ".bashrc"}, and "x" gives {"x", null}.
    int index = fileName.lastIndexOf('.');
    if (index < 0) {
      return new String[] {fileName, null};
    }
    return new String[] {fileName.substring(0, index), fileName.substring(index)};
  }

  /**
   * Scans directory for files which are suitable to make executable for all users assuming that
   * executables are with no suffixes or with suffix .sh.
   *
   * @param parentDirectory directory to scan
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void makeExecutable(final File parentDirectory) {
    makeExecutable(parentDirectory, FileUtils.UNIX_EXECUTABLE_FILTER);
  }

  /**
   * Scans directory for files which are accepted by filter and makes them executable for all users.
   *
   * @param parentDirectory directory to scan
   * @param filter implementation of {@link FileFilter} interface that defines which files to select
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void makeExecutable(final File parentDirectory, final FileFilter filter) {
    if (parentDirectory.isDirectory()) {
      // The same filter is used for listing and for the final file check, so a file passed in
      // directly must also be accepted by the filter.
      File[] children = parentDirectory.listFiles(filter);
      if (children != null) {
        for (File child : children) {
          makeExecutable(child, filter);
        }
      }
    } else if (parentDirectory.isFile() && filter.accept(parentDirectory)) {
      // ownerOnly is false, so the executable bit is set for all users. A failure is only printed
      // to the console.
      if (!parentDirectory.setExecutable(true, false)) {
        System.out.println("FileUtils.makeExecutable cannot set executable " + parentDirectory);
      }
    }
  }

  /**
   * Compares two files with given paths and returns if it is same.
   *
   * @param filePath1 first path
   * @param filePath2 second path
   * @return true if the abstract paths are equal
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isEqual(final String filePath1, final String filePath2) {
    File f1 = new File(filePath1);
    File f2 = new File(filePath2);
    return isEqual(f1, f2);
  }

  /**
   * Compares two files by their abstract paths.
   *
   * @param f1 a file
   * @param f2 another file
   * @return true if the abstract paths are equal
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isEqual(final File f1, final String f2) {
    return isEqual(f1, new File(f2));
  }

  /**
   * Compares two files by their abstract paths.
   *
   * @param f1 a file
   * @param f2 another file
   * @return true if the abstract paths are equal
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isEqual(final File f1, final File f2) {
    // File.equals compares abstract pathnames without resolving them, so "a/../b" and "b" are not
    // equal.
    return f1.equals(f2);
  }

  /**
   * Checks if given file exists and is directory and can be read and written.
   *
   * @param file file to be checked
   * @return true if can be read and written
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean canWrite(final File file) {
    Path path = file.toPath();
    if ((!Files.isDirectory(path)) || (!Files.isReadable(path)) || (!Files.isWritable(path))) {
      return false;
    }

    // verify actual write access by creating a temporary file
    try {
      // Permission queries alone may not reflect actual access, so a real file is created and
      // deleted. The method returns true only when that deletion succeeds.
      Path tempFile = Files.createTempFile(path, "canWrite", "tmp");
      return Files.isReadable(tempFile)
          && Files.isWritable(tempFile)
          && Files.deleteIfExists(tempFile);
    } catch (IOException ex) {
      // Any IOException from the probe is printed and reported as not writable.
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * Creates a temporary directory with name like <code>yyyyMMddHHmmssSSS</code> in a default
   * temporary-file directory. The directory is marked to be deleted on exit.
   *
   * @return created temporary directory.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static File createTempDirectory() {
    return createTempDirectory(null, null, true);
  }

  /**
   * A helper method which creates a temporary directory in a default temporary-file directory,
   * whose name will be the prefix, followed by <code>yyyyMMddHHmmssSSS</code> constructed from the
   * current system time, followed by the suffix.
   *
   * @param prefix The prefix string to be used in generating the file's name; may be {@code null}
   * @param suffix The suffix string to be used in generating the file's name; may be {@code null}
   * @param delete If {@code true} created directory will be removed (calls {@link
   *     java.io.File#deleteOnExit()})
   * @return created temporary directory
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static File createTempDirectory(
      @CheckForNull String prefix, @CheckForNull String suffix, boolean delete) {
    File parentFile = new File(System.getProperty("java.io.tmpdir"));

    File result = createTempDirectory(parentFile, prefix, suffix);
    if (delete) {
      // deleteOnExit removes a directory only if it is empty when the JVM exits.
      result.deleteOnExit();
    }

    return result;
  }

  /**
   * Creates the temporary directory using given parent directory.
   *
   * @param parentFile The existing directory under which will be created new temporary directory
   * @param prefix The prefix string to be used in generating the file's name; may be {@code null}
   * @param suffix The suffix string to be used in generating the file's name; may be {@code null}
   * @return created directory
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static File createTempDirectory(
      File parentFile, @CheckForNull String prefix, @CheckForNull String suffix) {
    // The name has millisecond resolution, so two calls within the same millisecond, with the same
    // prefix and suffix, yield the same directory.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    StringBuilder name = new StringBuilder();
    if (prefix != null) {
      name.append(prefix);
    }
    name.append(df.format(new Date(System.currentTimeMillis())));
    if (suffix != null) {
      name.append(suffix);
    }
    File temp = new File(parentFile, name.toString());
    // The mkdirs result is not checked, so an already existing directory of that name is returned
    // unchanged.
    temp.mkdirs();

    return temp;
  }

  /**
   * Tries to create file with random name, ensuring that this file does not exist. This method
   * creates unique name based on current time and makes sure that file with generated name doesn't
   * exist.
   *
   * @param dir directory where file should be located
   * @param prefix file name prefix
   * @return non existing file
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static File getNonExistingRandomFile(
      @SuppressWarnings("PMD.ShortVariable") final File dir, final String prefix) {
    // The name is the prefix, the hexadecimal millisecond time, and a number from 0 to 1000.
    return getFirstNonExistingFile(
        dir,
        prefix
            + Long.toHexString(System.currentTimeMillis())
            + Math.round(1000 * Math.random()));
  }

  /**
   * Tries to create file with specified path, ensuring that this file does not exist. If file
   * exists, it will find first not used number by concatenating number to the filename (from 0 up).
   *
   * @param dir directory where file should be located
   * @param path file name prefix
   * @return non-existing file
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static File getFirstNonExistingFile(
      @SuppressWarnings("PMD.ShortVariable") File dir, String path) {
    String filename;
    {
      File destFile = new File(dir, path);
      // Only existence is checked and nothing is created, so the returned file may exist by the
      // time the caller uses it.
      if (!destFile.exists()) {
        return destFile;
      }
      filename = path;
    }

    // The counter is appended directly: "out" is tried first, then "out0", "out1", and so on.
    for (int i = 0; i < Integer.MAX_VALUE; ++i) {
      File destFile = new File(dir, filename + i);
      if (!destFile.exists()) {
        return destFile;
      }
    }
    throw new RuntimeException("Too much files with same prefix in " + dir);
  }

  /**
   * Converts file path to Ant FileSet compatible String. To support path containing special
   * characters \, { and [, these characters will be escaped with prepending backslash.
   *
   * @param f path to be escaped
   * @return escaped path
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String toGlobString(File f) {
    // The replacement puts a backslash before the matched character: "a{b" becomes "a\{b" and
    // "a\b" becomes "a\\b".
    return TO_GLOB_STRING_PATTERN.matcher(f.getPath()).replaceAll("\\\\$1");
  }
}
