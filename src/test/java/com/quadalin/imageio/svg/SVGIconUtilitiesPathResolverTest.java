/*
 * Checks that SVG and WMF paths are told apart by their last extension only, ignoring case, for
 * URL, Windows and relative paths.
 */
package com.quadalin.imageio.svg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SVGIconUtilitiesPathResolverTest
{
	@Test
	void pathsAreToldApartByTheirExtension()
	{
		SVGPathResolver resolver = new SVGIconUtilitiesPathResolver();

		assertTrue(resolver.isSVG("file:/icons/Open.SVG"));
		assertTrue(resolver.isWmf("C:\\pictures\\logo.wmf"));
		// An ".svg" before the last extension does not count.
		assertFalse(resolver.isSVG("icons/open.svg.png"));
		assertFalse(resolver.isSVG("icons/logo.wmf"));
		assertFalse(resolver.isWmf("icons/open.svg"));
	}
}
