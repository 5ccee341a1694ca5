/*
 * Runs the uninstall steps against a temporary install root, with a product setup that reports a
 * fixed readiness. A log is written only if one already exists; its old content is replaced, and
 * it lists the steps up to where the run stops. Each test sets the install.root property, and the
 * old value is put back afterwards.
 */
package com.quadalin.license.tracking;

import com.quadalin.rcpf.product.g;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class BaseLTTest
{
	/**
	 * Read when the test instance is made, so restore can put the value back or clear it if there
	 * was none.
	 */
	private final String mInstallRoot = System.getProperty("install.root");

	@AfterEach
	void restore()
	{
		if (mInstallRoot == null) System.clearProperty("install.root"); else System.setProperty("install.root", mInstallRoot);
	}

	private static BaseLT uninstaller(boolean productReady)
	{
		return new BaseLT()
		{
			protected g createProductSetup()
			{
				// The lambda ignores both arguments and returns the fixed readiness.
				return (a, b) -> productReady;
			}
		};
	}

	@Test
	void uninstallLogsItsStepsAndStopsWhereTheLicenceManagerRefuses(@TempDir File root) throws Exception
	{
		File log = new File(root, "md_uninstall_output.log");
		Files.writeString(log.toPath(), "old run\n");
		uninstaller(true).uninstall(root.getPath());
		assertEquals(List.of("Initializing product.", "Get version manager.", "Initializing version...", "Done."),
				Files.readAllLines(log.toPath()));
		// The install root is stored with a separator appended.
		assertEquals(root.getPath() + File.separator, System.getProperty("install.root"));
	}

	@Test
	void uninstallLogsOnlyIntoAnExistingLogAndStopsWhenTheProductIsNotSetUp(@TempDir File root) throws Exception
	{
		uninstaller(true).uninstall(root.getPath());
		// Without a log beforehand, the run creates none.
		assertFalse(new File(root, "md_uninstall_output.log").exists());
		File log = new File(root, "md_uninstall_output.log");
		Files.writeString(log.toPath(), "");
		uninstaller(false).uninstall(root.getPath());
		// When the setup is not ready, the run stops after its first step.
		assertEquals(List.of("Initializing product."), Files.readAllLines(log.toPath()));
	}
}
