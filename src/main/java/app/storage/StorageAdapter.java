/*
 * Contract for a store that checks whether a revision stamp is fresh, writes and reads values
 * through writer and reader objects, and finds an entry by key bound and item hash.
 */
package app.storage;

import java.io.EOFException;
import java.net.ProtocolException;

public interface StorageAdapter {
    boolean isFresh(RevisionStamp revisionStamp);

    void write(ValueWriter body, Object savedValue);

    Object read(ValueReader reader) throws EOFException, ProtocolException;

    StorageEntry findEntry(long validityKeyLessThan, String itemHash);
}
