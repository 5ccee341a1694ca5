package com.quadalin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * An input stream of the characters of a reader, encoded in the given charset.
 */
public class i extends InputStream
{
	private final Reader mReader;
	private final CharsetEncoder mEncoder;
	private final CharBuffer mChars = CharBuffer.allocate(1024);
	private final ByteBuffer mBytes = ByteBuffer.allocate(4096);
	private boolean mEndOfInput;

	public i(Reader reader, String charset)
	{
		mReader = reader;
		mEncoder = Charset.forName(charset).newEncoder()
				.onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
		mChars.flip();
		mBytes.flip();
	}

	@Override
	public int read() throws IOException
	{
		byte[] one = new byte[1];
		int n = read(one, 0, 1);
		return n < 0 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (len == 0)
		{
			return 0;
		}
		while (!mBytes.hasRemaining())
		{
			if (mEndOfInput && !mChars.hasRemaining())
			{
				return -1;
			}
			fill();
		}
		int n = Math.min(len, mBytes.remaining());
		mBytes.get(b, off, n);
		return n;
	}

	private void fill() throws IOException
	{
		if (!mEndOfInput)
		{
			mChars.compact();
			int n = mReader.read(mChars);
			mChars.flip();
			mEndOfInput = n < 0;
		}
		mBytes.clear();
		mEncoder.encode(mChars, mBytes, mEndOfInput);
		if (mEndOfInput && !mChars.hasRemaining())
		{
			mEncoder.flush(mBytes);
		}
		mBytes.flip();
	}

	@Override
	public void close() throws IOException
	{
		mReader.close();
	}
}
