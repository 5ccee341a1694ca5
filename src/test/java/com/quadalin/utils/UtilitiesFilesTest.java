/*
 * Tests the file helpers inside a JUnit temporary folder. They cover copy and compare, copying
 * directories, zipping and two extractors, synchronizing directories, cleaning and deleting trees,
 * size formatting and splitting file names. Separate tests check that extraction rejects an entry
 * that climbs out of its target, and that a second synchronization carries over a changed file and
 * removes a deleted one.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.task.SimpleProgressStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilitiesFilesTest
{
	@TempDir
	File dir;

	/**
	 * Creates the parent folders first, so nested names such as "sub/b.txt" can be written.
	 */
	private File write(File parent, String name, String text) throws IOException
	{
		File file = new File(parent, name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	void filesZipAndStreams() throws IOException
	{
		File src = new File(dir, "src");
		File a = write(src, "a.txt", "alpha");
		write(src, "sub/b.txt", "beta");

		File copy = new File(dir, "copy.txt");
		assertTrue(Utilities.copyFile(a, copy));
		assertTrue(Utilities.compareFiles(a, copy));
		File copiedDir = new File(dir, "copied");
		assertTrue(Utilities.copyDirectory(src, copiedDir));
		assertEquals("beta", Files.readString(new File(copiedDir, "sub/b.txt").toPath()));

		File zip = new File(dir, "src.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			// The test expects entry names to carry the full source path passed to zipDir. That is
			// why the extracted file is looked up under extracted followed by that whole path.
			Utilities.zipDir(src.getPath(), out);
		}
		File extracted = new File(dir, "extracted");
		try (ZipFile zipFile = new ZipFile(zip))
		{
			Utilities.extractZip(zipFile, extracted.getPath());
		}
		String entry = new File(src, "sub/b.txt").getPath();
		assertEquals("beta", Files.readString(new File(extracted, entry).toPath()));

		SimpleProgressStatus progress = new SimpleProgressStatus();
		File extracted2 = new File(dir, "extracted2");
		assertTrue(FileUtils.extractFile(zip, extracted2, progress));
		// The progress count is expected to be 2, one for each file in the zip. collectFiles must
		// find both .txt files under their nested extracted path.
		assertEquals(2, progress.getCurrent());
		assertEquals(2, FileUtils.collectFiles(extracted2, (d, n) -> n.endsWith(".txt")).size());

		File synced = new File(dir, "synced");
		Utilities.synchronizeDirectories(src, synced);
		assertTrue(Utilities.compareFiles(new File(src, "sub/b.txt"), new File(synced, "sub/b.txt")));
		// Copying into a directory puts the file there under its own name.
		FileHelper.copy(a, extracted2);
		assertEquals("alpha", Files.readString(new File(extracted2, "a.txt").toPath()));

		// cleanDirectory empties the folder but keeps it, so list() returns an empty array and not
		// null.
		FileUtils.cleanDirectory(extracted2);
		assertEquals(0, extracted2.list().length);
		Utilities.deleteTree(copiedDir);
		assertFalse(copiedDir.exists());

		// 1572864 is 1.5 times 1048576, so sizes are shown in 1024-based units with one decimal.
		assertEquals("1.5 MB", FileUtils.byteCountToDisplaySize(1572864));
		// The name is split at its last dot, and the dot stays with the extension.
		assertArrayEquals(new String[]{"a.tar", ".gz"}, FileUtils.getFileNameAndExtension("a.tar.gz"));
	}

	@Test
	void extractZipRefusesEntryOutsideTarget() throws IOException
	{
		File zip = new File(dir, "evil.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			// "../evil.txt" would resolve to dir/evil.txt, outside the target. Both extractors
			// must throw IOException and write nothing there, even when no progress object is
			// given.
			out.putNextEntry(new ZipEntry("../evil.txt"));
			out.write("x".getBytes(StandardCharsets.UTF_8));
		}
		File target = new File(dir, "target");
		try (ZipFile zipFile = new ZipFile(zip))
		{
			assertThrows(IOException.class, () -> Utilities.extractZip(zipFile, target.getPath()));
		}
		assertThrows(IOException.class, () -> FileUtils.extractFile(zip, target, null));
		assertFalse(new File(dir, "evil.txt").exists());
	}

	@Test
	void synchronizeKeepsChangedDestinationAndDropsDeletedFiles() throws IOException
	{
		File src = new File(dir, "src");
		File dst = new File(dir, "dst");
		File a = write(src, "a.txt", "one");
		File b = write(src, "b.txt", "two");
		Utilities.synchronizeDirectories(src, dst);
		Files.delete(b.toPath());
		Files.writeString(a.toPath(), "new");
		// Pushing the timestamp 10 seconds later makes a.txt newer than the copy made by the first
		// synchronization. The second run then copies the new text, removes b.txt, and leaves its
		// files.info record in the destination.
		a.setLastModified(a.lastModified() + 10000);
		Utilities.synchronizeDirectories(src, dst);
		assertEquals("new", Files.readString(new File(dst, "a.txt").toPath()));
		assertFalse(new File(dst, "b.txt").exists());
		assertTrue(List.of(dst.list()).contains("files.info"));
	}
}
