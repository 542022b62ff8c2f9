package reader;

import java.io.IOException;

/**
 * A sequential reader of image header bytes (the reader Glide's header parser reads through; its
 * own interface is private to Glide). ByteStreamReader reads it from an InputStream.
 */
public interface DataReader {
    long skipBytes(long bytes) throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    int readBytes(int len, byte[] data) throws IOException;
}
