/*
 * Wraps a buffered input stream and decodes each byte through f, keyed by a one-byte running key.
 * The key starts at 0xAA and advances by every encoded byte read, so bytes must be decoded in
 * stream order.
 */
package com.quadalin.utils;

import com.quadalin.utils.b.f;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CodedInputStream extends BufferedInputStream
{
    public CodedInputStream(InputStream inputStream)
    {
        super(inputStream);
    }

    private byte mBase = (byte) 0xAA;

    @Override
    public synchronized int read(byte[] buffer, int offset, int length)
            throws IOException
    {
        int count = super.read(buffer, offset, length);
        
        for(int i = 0; i < count; i++)
            buffer[offset + i] = (byte) decode(((byte) buffer[offset+i])&0xFF);
        
        return count;
    }

    @Override
    public synchronized int read() throws IOException
    {
        int value = super.read();
        
        if(value != -1)
            return decode(value);
        
        return value;
    }
    
    private int decode(int count)
    {
        // TODO: Optimize
        
        f decoder = new f(new byte[]{mBase});
        byte light = decoder.b(new byte[]{(byte)count})[0];
        
        // The key moves by the raw byte read: for example, 0xAA plus 0x10 gives 0xBA.
        mBase = (byte)((mBase + count) % 256);
        
        return (int) (light & 0xFF);
    }
}
