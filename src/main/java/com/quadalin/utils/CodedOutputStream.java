/*
 * Encodes each byte through f before buffering it, using a running key that starts at 0xAA and
 * advances by each encoded byte, the same key schedule CodedInputStream follows.
 */
package com.quadalin.utils;

import com.quadalin.utils.b.f;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CodedOutputStream extends BufferedOutputStream
{
    private byte mCodeKey = (byte) 0xAA;

    public CodedOutputStream(OutputStream outputStream)
    {
        super(outputStream);
    }

    @Override
    public void write(byte[] buffer) throws IOException
    {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        // Array writes go one byte at a time through write(int), so the key is updated for every
        // byte in order.
        for (int i = 0; i < length; i++) {
            write(buffer[offset + i]);
        }
    }

    public void write(int oneByte) throws IOException
    {
        super.write(code(oneByte));
    }

    private int code(int count)
    {
        // TODO: Optimize
        f coder = new f(new byte[] { mCodeKey});
        byte code = coder.b(new byte[] { (byte) count})[0];
        
        mCodeKey = (byte) ((mCodeKey + code) % 256);
        return (int) code;
    }
}
