package app.cache.dao;

/**
 * Both methods take the continuation first and return an untyped Object.
 */
public interface RecordWriter {
    Object insert(A6.d_2 continuation, Object obj);

    Object update(A6.d_2 continuation, Object obj);
}
