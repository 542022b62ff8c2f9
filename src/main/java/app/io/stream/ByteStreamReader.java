/*
 * Reads a wrapped stream one byte at a time for the DataReader interface, with skipping helpers
 * that loop until the count is met or the stream ends. readShort returns one unsigned byte and
 * readInt joins two of them big-endian. mode only decides which exception readShort throws at end
 * of stream, and readBytes fills a buffer as far as the data allows.
 */
package app.io.stream;

import java.io.IOException;
import java.io.InputStream;

import reader.DataReader;
import reader.EndOfStreamException;

/**
 * Sequential {@link DataReader} over an {@link InputStream}. {@code mode} selects the end-of-stream
 * error: mode 0 throws an {@link IOException}, any other mode throws {@link EndOfStreamException}.
 */
public final class ByteStreamReader implements DataReader {

    public final InputStream stream;
    public final int mode;

    public ByteStreamReader(InputStream stream, int mode) {
        this.mode = mode;
        this.stream = stream;
    }

    /** Skips up to {@code bytes}, looping across {@link InputStream#skip} short-reads until end of stream. */
    public void skipFully(long bytes) throws IOException {
        if (bytes < 0) {
            return;
        }
        long remaining = bytes;
        while (remaining > 0) {
            final long skipped = stream.skip(remaining);
            // A skip of 0 can happen before the end, so one byte is read to tell a stall from end
            // of stream.
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
    }

    @Override
    public long skipBytes(long bytes) throws IOException {
        if (bytes < 0) {
            return 0;
        }
        long remaining = bytes;
        while (remaining > 0) {
            final long skipped = stream.skip(remaining);
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    break;
                }
                remaining--;
            } else {
                remaining -= skipped;
            }
        }
        // Returns the count actually skipped: asking for 10 with 4 bytes left returns 4, and a
        // negative request returns 0.
        return bytes - remaining;
    }

    @Override
    public final short readShort() throws IOException {
        switch (mode) {
            case 0:
                int b0 = stream.read();
                if (b0 == -1) {
                    throw new IOException("Unexpectedly reached end of a file");
                }
                // The value is a single byte in 0..255, widened to short.
                return (short) b0;
            default:
                int b1 = stream.read();
                if (b1 == -1) {
                    throw new EndOfStreamException();
                }
                return (short) b1;
        }
    }

    @Override
    public final int readInt() throws IOException {
        switch (mode) {
            case 0:
                // Both branches are the same: bytes 0x12 then 0x34 give 0x1234 (4660), since the
                // left call runs first.
                return (readShort() << 8) | readShort();
            default:
                return (readShort() << 8) | readShort();
        }
    }

    @Override
    public int readBytes(int len, byte[] data) throws IOException {
        int totalRead = 0;
        int n = 0;
        while (totalRead < len) {
            n = stream.read(data, totalRead, len - totalRead);
            if (n == -1) {
                break;
            }
            totalRead += n;
        }
        // End of stream throws only when nothing was read; a partial fill returns its count, and
        // len 0 returns 0 without reading.
        if (totalRead == 0 && n == -1) {
            throw new EndOfStreamException();
        }
        return totalRead;
    }
}
