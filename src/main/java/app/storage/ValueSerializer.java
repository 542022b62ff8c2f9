/*
 * Converts values to and from storage form through a writer and a reader.
 */
package app.storage;

import java.io.EOFException;
import java.net.ProtocolException;

public interface ValueSerializer {

    void write(ValueWriter writer, Object value);

    Object read(ValueReader reader) throws EOFException, ProtocolException;
}
