package com.quadalin.utils.sorting;

/**
 * Splits a string into chunks: runs of digits and runs of other characters.
 */
final class AlphanumericStringChunks
{
	private final StringBuilder mBuffer = new StringBuilder();
	private String mString = "";
	private int mPosition;

	/**
	 * Starts splitting the given string.
	 */
	void init(String s)
	{
		mString = s;
		mPosition = 0;
	}

	boolean hasMoreChunks()
	{
		return mPosition < mString.length();
	}

	/**
	 * @return the next run of digits or of non-digits.
	 */
	String getNext()
	{
		int start = mPosition;
		boolean digits = isDigit(mString.charAt(start));
		do
		{
			mPosition++;
		}
		while (mPosition < mString.length() && isDigit(mString.charAt(mPosition)) == digits);
		return mString.substring(start, mPosition);
	}

	static boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	/**
	 * @return the chunk followed by the given number of spaces, which sort before letters and digits.
	 */
	String extendBy(String chunk, int count)
	{
		mBuffer.setLength(0);
		mBuffer.append(chunk);
		for (int index = 0; index < count; index++)
		{
			mBuffer.append(' ');
		}
		return mBuffer.toString();
	}
}
