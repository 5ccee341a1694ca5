/*
 * Writes a parenthesized, tab-indented text format to one character Writer: numbers, booleans,
 * points, dimensions, rectangles, quoted and multiline strings, and named "name value" entries
 * that each end with a line break. The var helpers indent with tabs, write the name, write the
 * value through write, writeQuoted or writeMultiline, then end the line; each one that takes an
 * object writes nothing when that object is null. startObject and endObject bracket a nested
 * object with parentheses, so callers must pair them at the same tab level for the output to
 * balance. Line breaks are written with the system separator, while strings are split on mNewLine.
 */
package com.quadalin.persistence.mdf;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * @deprecated Do not use. Unsupported
 *         Base class for all MDF output.
 *         <br/>
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class BaseMDFOutputStream
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public final char mOpen  = '(';
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public final char mClose = ')';
	/**
	 * Read once at construction; newLine always writes this separator, so output line endings
	 * follow the platform rather than mNewLine.
	 */
	private String mSystemNewLine = System.getProperty("line.separator");
	/**
	 * Separator that writeQuoted and writeMultiline search for when splitting a string into lines;
	 * setNewLineSymbol replaces it.
	 */
	private String mNewLine = "\n";
	private Writer mStream;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public BaseMDFOutputStream(OutputStream stream)
	{
		// OutputStreamWriter without a charset encodes with the platform default charset and
		// buffers, so close must be called for all output to reach the stream.
		mStream = new OutputStreamWriter(stream);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public BaseMDFOutputStream(Writer stream)
	{
		mStream = stream;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeTab(int tab) throws IOException
	{
		// A zero or negative tab writes nothing, which is what startObject and endObject rely on
		// when passed tab 0 and they write at tab - 1.
		for ( int count = 0; count < tab; count++ )
			mStream.write('\t');
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void newLine() throws IOException
	{
		mStream.write(mSystemNewLine);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(String string) throws IOException
	{
		// Each double quote gets a backslash before it, so a"b is written as a\"b; a new buffer is
		// built only when a quote is present.
		if ( string.indexOf('\"') != -1 )
		{
			StringBuffer correctedString = new StringBuffer();
			for ( int index = 0; index < string.length(); index++ )
			{
				if ( string.charAt(index) == '\"' )
					correctedString.append("\\\"");
				else
					correctedString.append(string.charAt(index));
			}
			string = correctedString.toString();
		}
		mStream.write(string, 0, string.length());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeStringWithoutCorrection(String string) throws IOException
	{
		// Writes the text raw, with no quote escaping; writeMultiline uses this for its "|" lines.
		mStream.write(string, 0, string.length());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeQuoted(String string) throws IOException
	{

		// First doubles every backslash, so a\b becomes a\\b; quotes are escaped later by write.
		String string_without_tralala = "";
		int index = 0;
		int local_index = 0;
		while ( ( local_index = string.indexOf("\\", index) ) >= 0 )
		{
			string_without_tralala += string.substring(index, local_index).concat("\\\\");
			// Skipping past the matched backslash keeps it out of the next substring, since it was
			// already appended doubled.
			index = local_index + 1;
		}
		string_without_tralala += string.substring(index);

		// With a separator present, the value is written as a quoted block split over several
		// output lines, each break written by newLine.
		if ( string_without_tralala.indexOf(mNewLine) != -1 )
		{
			// if string to write contains at least one mNewLine symbol
			// then to handle all stings let's just add
			// mNewLine symbol to the end of the string
			string_without_tralala += mNewLine;
			// The appended trailing separator ensures the last segment is also followed by a
			// match, so the loop writes it. For "a\nb" the text becomes "a\nb\n" and the output is
			// "a, a line break, then b".
			int separator_index = string_without_tralala.indexOf(mNewLine);

			try
			{
				// writing in quotes first part of the string
				write('\"');
				write(string_without_tralala.substring(0, separator_index));

				// cut to avoid looping
				string_without_tralala = string_without_tralala.substring(separator_index + 1);
				separator_index = string_without_tralala.indexOf(mNewLine);

				// The loop stops once no separator remains. Input "a\n" becomes "a\n\n", so after
				// "a the loop writes one empty line before the closing quote.
				while ( ( separator_index < string_without_tralala.length() ) &&
				        ( separator_index != -1 ) )
				{
					// for each mNewLine token other lines are added to out stream
					// in the separate lines
					newLine();
					// and write the rest to stream
					write(string_without_tralala.substring(0, separator_index));
					// remove the written part of the string
					string_without_tralala = string_without_tralala.substring(separator_index + 1);
					separator_index = string_without_tralala.indexOf(mNewLine);
				}
				// end of the quoted string
				write('\"');
			}
			catch ( IOException ex )
			{
				// passThrough hands back the same exception, so the caller gets the original
				// IOException unchanged.
				throw passThrough(ex);
			}
		}
		else
				try
				{
					if ( string_without_tralala != null )
					{
						write('\"');
						write(string_without_tralala);
						write('\"');
					}
				}
				catch ( IOException ex )
				{
					throw passThrough(ex);
				}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeMultiline(String string) throws IOException
	{
		// Backslashes are doubled only for single-line text; when the string has a separator,
		// index stays 0 and the whole string is kept with its backslashes as they are.
		int index = 0;
		int local_index = 0;
		String string_without_tralala = "";

		if ( string.indexOf(mNewLine) == -1 )
			while ( ( local_index = string.indexOf("\\", index) ) >= 0 )
			{
				string_without_tralala += string.substring(index, local_index).concat("\\\\");
				index = local_index + 1;
			}
		string_without_tralala += string.substring(index);

		if ( string_without_tralala.indexOf(mNewLine) != -1 )
		{
			string_without_tralala += mNewLine;
			int separator_index = string_without_tralala.indexOf(mNewLine);
			// multiline text starts on its own line
			newLine();

			// Each line is prefixed with "|" and written raw, without quote escaping, starting on
			// a fresh line; "x\ny" becomes a line break, "|x", a line break, "|y".
			writeStringWithoutCorrection("|" + string_without_tralala.substring(0, separator_index));
			string_without_tralala = string_without_tralala.substring(separator_index + 1);
			separator_index = string_without_tralala.indexOf(mNewLine);
			while ( ( separator_index < string_without_tralala.length() ) && ( separator_index != -1 ) )
			{
				newLine();
				writeStringWithoutCorrection("|" + string_without_tralala.substring(0, separator_index));
				string_without_tralala = string_without_tralala.substring(separator_index + 1);
				separator_index = string_without_tralala.indexOf(mNewLine);
			}
		}
		else
		{
			// in case of single line string,
			// and if to mark it like multiline string
			// just wrap it with quotes
			try
			{
				// Single-line text is quoted like writeQuoted: inner quotes are escaped by write
				// and backslashes were already doubled, so ab"c is written as "ab\"c".
				write('\"');
				if ( string_without_tralala != null )
					write(string_without_tralala);
			}
			catch ( IOException ex )
			{
				throw passThrough(ex);
			}
			write('\"');
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(double double_value) throws IOException
	{
		// String.valueOf gives Java's double text, such as 1.0 or 1.0E10.
		String double_as_string = String.valueOf(double_value);

		mStream.write(double_as_string, 0, double_as_string.length());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(int int_value) throws IOException
	{
		String int_as_string = String.valueOf(int_value);

		mStream.write(int_as_string, 0, int_as_string.length());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(boolean boolean_value) throws IOException
	{
		String boolean_as_string;
		// Booleans are written in upper case, TRUE or FALSE.
		if ( boolean_value )
			boolean_as_string = "TRUE";
		else
			boolean_as_string = "FALSE";

		mStream.write(boolean_as_string, 0, boolean_as_string.length());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(char character) throws IOException
	{
		mStream.write(character);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(java.awt.Point location) throws IOException
	{
		// A point is written as (x, y), for example (3, 4).
		writeOpen();
		write(location.x);
		write(", ");
		write(location.y);
		writeClose();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void write(Dimension dimension) throws IOException
	{
		// A dimension is written as (width, height), for example (10, 20).
		writeOpen();
		write(dimension.width);
		write(", ");
		write(dimension.height);
		writeClose();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final double cPetalCoord = 3.0;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writePointVector(Vector pointVector, int tab) throws IOException
	{
		try
		{
			// The list opens with "( list", puts each point on its own line one tab deeper, and
			// puts the closing parenthesis at the given tab. With tab 1 and two points the lines
			// are "( list", "\t\t(1, 2)", "\t\t(3, 4)", "\t)". Each element must be a Point or the
			// cast fails.
			if ( pointVector == null )
				return;
			writeOpen();
			write(" list");
			newLine();
			for ( int i = 0; i < pointVector.size(); i++ )
			{
				writeTab(tab + 1);
				Point point = (Point) pointVector.elementAt(i);
				write(point);
				newLine();
			}
			writeTab(tab);
			writeClose();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeStringVector(String name, Collection collection, int tab) throws IOException
	{
		try
		{
			if ( collection == null )
				return;
			// The name is followed directly by the parenthesis with no space, and each element,
			// which must be a String, is written quoted on its own line.
			writeTab(tab);
			write(name);
			writeOpen();
			write(" list");
			newLine();
			Iterator iterator = collection.iterator();
			while ( iterator.hasNext() )
			{
				writeTab(tab + 1);
				writeQuoted((String) iterator.next());
				newLine();
			}
			writeTab(tab);
			writeClose();
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setNewLineSymbol(String symbol)
	{
		// Changes only how strings are split into lines; newLine still writes the system
		// separator.
		mNewLine = symbol;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeOpen() throws IOException
	{
		write(mOpen);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeClose() throws IOException
	{
		write(mClose);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeEtaVar(String name, String value, int tab) throws IOException
	{
		try
		{
			// Writes name @value; the value is quote-escaped by write but not wrapped in quotes.
			if ( value == null )
				return;
			writeTab(tab);
			write(name);
			write(" @");
			write(value);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void close() throws IOException
	{
		// Closing the writer also closes the stream or writer passed to the constructor and
		// flushes buffered text.
		mStream.close();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, String value, int tab) throws IOException
	{
		try
		{
			// The value is written without quotes, with only its double quotes escaped.
			if ( value == null )
				return;
			writeTab(tab);
			write(name);
			write(" ");
			write(value);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeQuotedIgnoreVar(String name, String value, int tab) throws IOException
	{
		try
		{
			if ( value == null )
				return;
			// An empty value is skipped as well as null, whereas writeQuotedVar writes an empty
			// value as "".
			if ( value.equals("") )
				return;
			writeTab(tab);
			write(name);
			write(" ");
			writeQuoted(value);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeMultilineStringVar(String name, String value, int tab) throws IOException
	{
		try
		{
			if ( value == null )
				return;
			// An empty value is skipped; writeMultilineStringVarNoCheck instead writes it as two
			// quote characters.
			if ( value.equals("") )
				return;
			writeTab(tab);
			write(name);
			write(" ");
			// For a multiline value writeMultiline starts with its own line break, so the name
			// stays alone on its line and the "|" lines follow.
			writeMultiline(value);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeMultilineStringVarNoCheck(String name, String value, int tab) throws IOException
	{
		try
		{
			if ( value == null )
				return;
			writeTab(tab);
			write(name);
			write(" ");
			writeMultiline(value);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeQuotedVar(String name, String value, int tab) throws IOException
	{
		try
		{
			if ( value == null )
				return;
			writeTab(tab);
			write(name);
			write(" ");
			writeQuoted(value);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, double value, int tab) throws IOException
	{
		// Primitive values cannot be null, so these overloads write unconditionally.
		writeTab(tab);
		write(name);
		write(" ");
		write(value);
		newLine();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, int value, int tab) throws IOException
	{
		writeTab(tab);
		write(name);
		write(" ");
		write(value);
		newLine();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, boolean value, int tab) throws IOException
	{
		writeTab(tab);
		write(name);
		write(" ");
		write(value);
		newLine();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writePointVectorVar(String name, Vector object, int tab) throws IOException
	{
		try
		{
			if ( object == null )
				return;
			writeTab(tab);
			write(name.concat(" "));
			// writePointVector places the closing parenthesis at the same tab as the name, then
			// this method ends the line.
			writePointVector(object, tab);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, Point object, int tab) throws IOException
	{
		try
		{
			if ( object == null )
				return;
			writeTab(tab);
			write(name.concat(" "));
			write(object);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, java.awt.Dimension dimension, int tab) throws IOException
	{
		try
		{
			if ( dimension == null )
				return;
			writeTab(tab);
			write(name.concat(" "));
			write(dimension);
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void writeVar(String name, java.awt.Rectangle rectangle, int tab) throws IOException
	{
		try
		{
			if ( rectangle == null )
				return;
			writeTab(tab);
			write(name.concat(" "));
			// A rectangle is written as its location then its size, for example name (0, 0) (5,
			// 7).
			write(rectangle.getLocation());
			write(" ");
			write(rectangle.getSize());
			newLine();
		}
		catch ( IOException ex )
		{
			throw passThrough(ex);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void startObject(String object_type, String xmi_id, int tab) throws IOException
	{
		// The opening parenthesis sits one tab left of the contents. writeQuotedVar is called with
		// tab 0 so the type and quoted id follow on the same line; startObject("Class", "id1", 2)
		// gives a tab, then (Class "id1", then a line break.
		writeTab(tab - 1);
		writeOpen();
		if ( xmi_id == null )
			xmi_id = "";
		writeQuotedVar(object_type, xmi_id, 0);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void startObject(String object_type, int tab) throws IOException
	{
		// Same opening as the other overload, but only the bare type name follows the parenthesis.
		writeTab(tab - 1);
		writeOpen();
		write(object_type);
		newLine();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void endObject(int tab) throws IOException
	{
		// Uses the same tab - 1 as startObject, so passing the same tab lines the closing
		// parenthesis up under the opening one.
		writeTab(tab - 1);
		writeClose();
		newLine();
	}

	private static IOException passThrough(IOException ioException)
	{
		// Returns its argument unchanged; the catch blocks above throw it back out as is.
		return ioException;
	}

}
