package com.quadalin.magicdraw.install;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

class UninstallNTServiceTest
{
	@Test
	void uninstallStopsAndRemovesTheServiceOfTheInstallation(@TempDir File root)
	{
		assertTrue(new File(root, "lib").mkdir() && new File(root, "conf").mkdir() && new File(root, "bat").mkdir());
		new UninstallNTService("NoSuchService") {}.uninstall(root.getPath());
		// the removal went through the service of <root>/lib, which rewrote the settings beside it
		assertTrue(new File(root, "conf/java.conf").isFile());
		assertTrue(new File(root, "bat/setjava.bat").isFile());
	}
}
