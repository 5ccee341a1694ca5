/*
 * Checks format versions, written as a version text with an optional " v" variant. Also checks an
 * exporter description that keeps the first of duplicate plugins and resources and compares equal
 * after Java serialization.
 */
package com.quadalin.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class XmiExporterDescriptionTest
{
    @Test
    void formatVersions()
    {
        FormatVersion v2 = FormatVersion.deserialize("16.5 v2");
        assertEquals(new FormatVersion("16.5", 2), v2);
        assertEquals("16.5 v2", v2.serialize());
        // Variant 0 is written without a suffix.
        assertEquals("16.5", new FormatVersion("16.5", 0).serialize());
        assertTrue(v2.isLaterThan(new FormatVersion("16.5", 1)));
        // The version text decides first, so 16.5 v0 is later than 16.0 v3.
        assertTrue(new FormatVersion("16.5", 0).isLaterThan(new FormatVersion("16.0", 3)));
        assertFalse(new FormatVersion("16.0", 3).isLaterThan(new FormatVersion("16.5", 0)));
    }

    @Test
    void exporterDescriptionSurvivesSerialization() throws Exception
    {
        XmiExporterDescription description = new XmiExporterDescription("exporter", "16.5 v2", "http://uml");
        description.addRequiredPlugin("plugin", "1.0");
        // A second version for the same plugin is ignored; the map keeps 1.0.
        description.addRequiredPlugin("plugin", "2.0");
        description.addRequiredResource("7", "profile", "p.mdzip");
        // The same resource added twice counts once.
        description.addRequiredResource("7", "profile", "p.mdzip");
        assertEquals("1.0", description.getRequiredPluginMap().get("plugin"));
        assertEquals(1, description.getRequiredResources().size());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(description);
        }
        XmiExporterDescription copy = (XmiExporterDescription) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy is equal and still splits its format text into version 16.5 and variant 2.
        assertEquals(description, copy);
        assertEquals(2, copy.getFormatVersion().getVariant());
        assertEquals("16.5", copy.getVersion());
    }
}
