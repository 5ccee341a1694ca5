/*
 * Writes one object in text form and compares the exact output. Quotes and backslashes in quoted
 * values get a backslash, and a rectangle is written as its point and size. Multiline text puts
 * each line after a bar, and an empty value given to writeQuotedIgnoreVar writes nothing.
 */
package com.quadalin.persistence.mdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class BaseMDFOutputStreamTest
{
    @Test
    void writesElementWithValues() throws Exception
    {
        StringWriter text = new StringWriter();
        BaseMDFOutputStream out = new BaseMDFOutputStream(text);
        // Each written line ends with the platform separator.
        String nl = System.lineSeparator();
        out.startObject("Class", "id1", 1);
        out.writeQuotedVar("name", "say \"hi\" c:\\x", 1);
        out.writeVar("bounds", new Rectangle(1, 2, 30, 40), 1);
        out.writeMultilineStringVar("doc", "one\ntwo", 1);
        out.writeQuotedIgnoreVar("empty", "", 1);
        out.endObject(1);
        out.close();
        assertEquals("(Class \"id1\"" + nl
                     + "\tname \"say \\\"hi\\\" c:\\\\x\"" + nl
                     + "\tbounds (1, 2) (30, 40)" + nl
                     + "\tdoc " + nl + "|one" + nl + "|two" + nl
                     + ")" + nl, text.toString());
    }
}
