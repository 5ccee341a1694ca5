/*
 * Discards all data while satisfying both the OutputStream and DataOutput contracts. Every write
 * method, flush and close return without doing anything or throwing, so the stream can stand in
 * wherever output must be accepted but not kept.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.io.DataOutput;
import java.io.OutputStream;

/** Dummy output stream.*/
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NullOutputStream extends OutputStream implements DataOutput {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NullOutputStream()
    {

    }

    /**
     * The argument is ignored, so no byte count or position is tracked.
     */
    @Override
    public void write(final int idx) {
        // ignore
    }

    @Override
    public void write(final byte[] pArr) {
        // ignore
    }

    @Override
    public void write(final byte[] pArr, final int pOff, final int pLen) {
        // ignore
    }

    @Override
    public void writeBoolean(final boolean pBoolean) {
        // ignore
    }

    @Override
    public void writeByte(final int pInt) {
        // ignore
    }

    @Override
    public void writeShort(final int pInt) {
        // ignore
    }

    @Override
    public void writeChar(final int pInt) {
        // ignore
    }

    @Override
    public void writeInt(final int pInt) {
        // ignore
    }

    @Override
    public void writeLong(final long pLong) {
        // ignore
    }

    @Override
    public void writeFloat(final float pFloat) {
        // ignore
    }

    @Override
    public void writeDouble(final double pDouble) {
        // ignore
    }

    @Override
    public void writeBytes(final String pString) {
        // ignore
    }

    @Override
    public void writeChars(final String pString) {
        // ignore
    }

    /**
     * No encoding or length check takes place here, so strings of any length are accepted.
     */
    @Override
    public void writeUTF(final String pString) {
        // ignore
    }

    @Override
    public void flush() {
        // ignore
    }

    /**
     * The stream is not marked as closed, so writes after close are accepted and discarded as
     * before.
     */
    @Override
    public void close() {
        // ignore
    }
}
