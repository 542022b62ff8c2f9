/*
 * Declares insert and update writes, each taking a continuation before the object.
 */
package app.cache.dao;

import kotlin.coroutines.Continuation;

public interface RecordWriter {
    Object insert(Continuation continuation, Object obj);

    Object update(Continuation continuation, Object obj);
}
