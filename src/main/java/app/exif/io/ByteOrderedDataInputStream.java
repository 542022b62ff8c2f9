/*
 * DataInput over a wrapped stream that decodes multi-byte numbers in a chosen byte order and
 * counts every byte consumed in position. Short, unsigned short, int and long are assembled from
 * single read() calls so that byteOrder applies, and readFloat and readDouble reuse readInt and
 * readLong. Char, boolean, unsigned byte, UTF and readFully delegate to DataInputStream. Callers
 * skip ahead with skipFully, which also advances position, because mark, reset and skipBytes
 * throw.
 */
package app.exif.io;


import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    /**
     * Held so the readers can pick the order by reference comparison with byteOrder.
     */
    public static final ByteOrder BIG_ENDIAN_ORDER;
    public static final ByteOrder LITTLE_ENDIAN_ORDER;

    public final DataInputStream dataStream;
    /**
     * Big-endian unless a constructor or a later assignment sets it; a null here makes every
     * order-sensitive read throw IOException.
     */
    public ByteOrder byteOrder;
    /**
     * Running count of bytes consumed since construction, advanced by each method that reads or
     * skips.
     */
    public int position;
    /**
     * Scratch buffer for skipFully, allocated on the first fallback and then reused.
     */
    public byte[] skipBuffer;

    static {
        ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
        LITTLE_ENDIAN_ORDER = byteOrder;
        ByteOrder byteOrder2 = ByteOrder.BIG_ENDIAN;
        BIG_ENDIAN_ORDER = byteOrder2;
    }

    public ByteOrderedDataInputStream(InputStream in) {
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.dataStream = new DataInputStream(in);
        this.dataStream.mark(0);
        this.position = 0;
    }

    public ByteOrderedDataInputStream(InputStream in, ByteOrder byteOrder) {
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        this.dataStream = new DataInputStream(in);
        this.dataStream.mark(0);
        this.position = 0;
        // Overrides the big-endian default set just above.
        this.byteOrder = byteOrder;
    }

    public ByteOrderedDataInputStream(byte[] bytes) {
        this(new ByteArrayInputStream(bytes), ByteOrder.BIG_ENDIAN);
    }

    @Override
    public int available() throws IOException {
        return this.dataStream.available();
    }

    @Override
    public void mark(int readlimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public int read() throws IOException {
        this.position++;
        return this.dataStream.read();
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int bytesRead = this.dataStream.read(buffer, byteOffset, byteCount);
        // A -1 end-of-stream result is not added, so position never goes backwards.
        if (bytesRead > 0) {
            this.position += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public boolean readBoolean() throws IOException {
        this.position++;
        return this.dataStream.readBoolean();
    }

    @Override
    public byte readByte() throws IOException {
        this.position++;
        int ch = this.dataStream.read();
        if (ch < 0) {
            // Reads the byte directly and throws EOFException itself when read returns -1.
            throw new EOFException();
        }
        return (byte) ch;
    }

    @Override
    public char readChar() throws IOException {
        this.position += 2;
        return this.dataStream.readChar();
    }

    @Override
    public double readDouble() throws IOException {
        // Goes through readLong, so byte order and the position update apply to doubles too.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public void readFully(byte[] buffer) throws IOException {
        this.position += buffer.length;
        this.dataStream.readFully(buffer);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        this.position += length;
        this.dataStream.readFully(buffer, offset, length);
    }

    @Override
    public int readInt() throws IOException {
        this.position += 4;
        InputStream inputStream = this.dataStream;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        int ch3 = inputStream.read();
        int ch4 = inputStream.read();
        // read() returns -1 at end of stream, and its sign bit makes the OR negative, so one test
        // covers all four bytes.
        if ((ch1 | ch2 | ch3 | ch4) >= 0) {
            ByteOrder byteOrder = this.byteOrder;
            // For bytes 01 02 03 04, little-endian yields 0x04030201 and big-endian 0x01020304.
            if (byteOrder == LITTLE_ENDIAN_ORDER) {
                return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
            }
            if (byteOrder == BIG_ENDIAN_ORDER) {
                return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
            }
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
        throw new EOFException();
    }

    @Override
    public String readLine() {
        // Line reading is not supported: it only logs and returns null without consuming bytes.
        Log.d("ExifInterface", "Currently unsupported");
        return null;
    }

    @Override
    public long readLong() throws IOException {
        this.position += 8;
        InputStream inputStream = this.dataStream;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        int ch3 = inputStream.read();
        int ch4 = inputStream.read();
        int ch5 = inputStream.read();
        int ch6 = inputStream.read();
        int ch7 = inputStream.read();
        int ch8 = inputStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) >= 0) {
            ByteOrder byteOrder = this.byteOrder;
            if (byteOrder == LITTLE_ENDIAN_ORDER) {
                // Each byte is widened to long before shifting; an int shift of 56 would wrap to a
                // shift of 24.
                return ((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                        + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + ch1;
            }
            if (byteOrder == BIG_ENDIAN_ORDER) {
                return ((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                        + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + ch8;
            }
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
        throw new EOFException();
    }

    @Override
    public short readShort() throws IOException {
        this.position += 2;
        InputStream inputStream = this.dataStream;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        if ((ch1 | ch2) >= 0) {
            ByteOrder byteOrder = this.byteOrder;
            if (byteOrder == LITTLE_ENDIAN_ORDER) {
                // The cast keeps the sign: bytes FF FE in big-endian give 0xFFFE, read here as -2
                // but as 65534 by readUnsignedShort.
                return (short) ((ch2 << 8) + ch1);
            }
            if (byteOrder == BIG_ENDIAN_ORDER) {
                return (short) ((ch1 << 8) + ch2);
            }
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
        throw new EOFException();
    }

    @Override
    public String readUTF() throws IOException {
        // Two bytes for the length prefix, then the encoded size recomputed from the decoded
        // string.
        this.position += 2;
        String str = this.dataStream.readUTF();
        this.position += modifiedUtf8Length(str);
        return str;
    }

    /**
     * Byte size of a string in modified UTF-8: one byte for U+0001 to U+007F, two up to U+07FF
     * including U+0000, three above, so "aé" counts 1 + 2 = 3.
     */
    private static int modifiedUtf8Length(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 0x0001 && c <= 0x007F) {
                length++;
            } else if (c <= 0x07FF) {
                length += 2;
            } else {
                length += 3;
            }
        }
        return length;
    }

    @Override
    public int readUnsignedByte() throws IOException {
        this.position++;
        return this.dataStream.readUnsignedByte();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        this.position += 2;
        InputStream inputStream = this.dataStream;
        int ch1 = inputStream.read();
        int ch2 = inputStream.read();
        if ((ch1 | ch2) >= 0) {
            ByteOrder byteOrder = this.byteOrder;
            if (byteOrder == LITTLE_ENDIAN_ORDER) {
                return (ch2 << 8) + ch1;
            }
            if (byteOrder == BIG_ENDIAN_ORDER) {
                return (ch1 << 8) + ch2;
            }
            throw new IOException("Invalid byte order: " + this.byteOrder);
        }
        throw new EOFException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    public final void skipFully(int byteCount) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < byteCount) {
            InputStream inputStream = this.dataStream;
            // skip may return 0 before the end is reached, so the loop falls back to reading into
            // the scratch buffer, which also detects end of stream.
            int skipped = (int) inputStream.skip(byteCount - totalSkipped);
            if (skipped <= 0) {
                if (this.skipBuffer == null) {
                    this.skipBuffer = new byte[8192];
                }
                // Each read is capped at the buffer size: skipping 10000 bytes while skip is
                // stalled takes a read of up to 8192, then reads covering the remaining 1808.
                int skipped2 = Math.min(8192, byteCount - totalSkipped);
                skipped = inputStream.read(this.skipBuffer, 0, skipped2);
                if (skipped == -1) {
                    throw new EOFException("Reached EOF while skipping " + byteCount + " bytes.");
                }
            }
            totalSkipped += skipped;
        }
        // position moves only after the whole count is skipped; an EOFException leaves it
        // unchanged.
        this.position += totalSkipped;
    }

    @Override
    public int skipBytes(int byteCount) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }
}
