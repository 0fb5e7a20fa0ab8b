/*
 * Static helpers that feed primitive values, byte arrays, byte buffers and character sequences
 * into the given Hasher. Each forwards to the hasher's own put method and returns the
 * PrimitiveSink it hands back, which allows chained calls. Nothing is buffered here; the hasher
 * keeps all accumulated state, so the order of calls is the order in which data enters the hash.
 */
package com.google.common.hash;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class Hasher$_CC {
    public static PrimitiveSink $default$putBoolean(Hasher _this, boolean b) {
        return _this.putBoolean(b);
    }

    /**
     * A single byte goes through the hasher's own putByte, so the hasher decides
     * how it is absorbed.
     */
    public static PrimitiveSink $default$putByte(Hasher _this, byte b) {
        return _this.putByte(b);
    }

    public static PrimitiveSink $default$putBytes(Hasher _this, ByteBuffer buffer) {
        return _this.putBytes(buffer);
    }

    public static PrimitiveSink $default$putBytes(Hasher _this, byte[] bytes) {
        return _this.putBytes(bytes);
    }

    /**
     * Only the slice from off for len bytes is meant to be fed; for example, off 2 and len 3
     * covers indexes 2, 3 and 4. No range check is made here, so any check is left to the hasher.
     */
    public static PrimitiveSink $default$putBytes(Hasher _this, byte[] bytes, int off, int len) {
        return _this.putBytes(bytes, off, len);
    }

    public static PrimitiveSink $default$putChar(Hasher _this, char c) {
        return _this.putChar(c);
    }

    public static PrimitiveSink $default$putDouble(Hasher _this, double d) {
        return _this.putDouble(d);
    }

    public static PrimitiveSink $default$putFloat(Hasher _this, float f) {
        return _this.putFloat(f);
    }

    public static PrimitiveSink $default$putInt(Hasher _this, int i) {
        return _this.putInt(i);
    }

    public static PrimitiveSink $default$putLong(Hasher _this, long l) {
        return _this.putLong(l);
    }

    public static PrimitiveSink $default$putShort(Hasher _this, short s) {
        return _this.putShort(s);
    }

    /**
     * The charset fixes which bytes the characters become before hashing, unlike putUnencodedChars
     * below.
     */
    public static PrimitiveSink $default$putString(Hasher _this, CharSequence charSequence, Charset charset) {
        return _this.putString(charSequence, charset);
    }

    public static PrimitiveSink $default$putUnencodedChars(Hasher _this, CharSequence charSequence) {
        return _this.putUnencodedChars(charSequence);
    }
}
