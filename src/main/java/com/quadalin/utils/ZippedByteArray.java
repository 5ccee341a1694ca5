/*
 * Holds data only as a deflated byte array: internalSetData turns the object into bytes through
 * the subclass's toBytes and compresses them, and internalGetData inflates them and hands the
 * bytes to toObject. A null from toBytes is stored as null and comes back as toObject(null).
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Keeps its data compressed; subclasses turn the data into bytes and back.
 */
@InternalApi
public abstract class ZippedByteArray implements Cloneable
{
	private byte[] mZipped;

	@InternalApi
	protected ZippedByteArray(Object data)
	{
		// Runs before the subclass constructor body, so toBytes here sees the subclass's own
		// fields still unset.
		internalSetData(data);
	}

	@InternalApi
	protected Object internalGetData()
	{
		return toObject(mZipped == null ? null : unzip(mZipped));
	}

	@InternalApi
	protected void internalSetData(Object data)
	{
		byte[] bytes = toBytes(data);
		mZipped = bytes == null ? null : zip(bytes);
	}

	@InternalApi
	protected abstract byte[] toBytes(Object data);

	@InternalApi
	protected abstract Object toObject(byte[] bytes);

	@Override
	@InternalApi
	public ZippedByteArray clone()
	{
		try
		{
			// Shallow copy: the clone shares mZipped, which internalSetData replaces rather than
			// writes into.
			return (ZippedByteArray)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}

	private static byte[] zip(byte[] bytes)
	{
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
		deflater.setInput(bytes);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished())
		{
			// deflate returns how many bytes it put in the buffer, so only those are copied out.
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return out.toByteArray();
	}

	private static byte[] unzip(byte[] zipped)
	{
		Inflater inflater = new Inflater();
		inflater.setInput(zipped);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try
		{
			while (!inflater.finished())
			{
				out.write(buffer, 0, inflater.inflate(buffer));
			}
		}
		catch (DataFormatException e)
		{
			// Corrupt data surfaces as an unchecked exception; the finally block still frees the
			// native inflater.
			throw new IllegalStateException(e);
		}
		finally
		{
			inflater.end();
		}
		return out.toByteArray();
	}
}
