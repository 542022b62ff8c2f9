package app.pool;

import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class PooledStream extends ForwardingSource {
    public final PooledConnection entry;
    public boolean closed;
    public final ConnectionPool pool;

    /**
     * @param delegate source to be delegated
     */
    public PooledStream(Source delegate, ConnectionPool pool, PooledConnection entry) {
        super(delegate);
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // The delegate is closed on every call; the flag only guards the count.
        IOException closeError = null;
        try {
            super.close();
        } catch (IOException e) {
            // The count below still drops when the delegate fails to close; the error follows it.
            closeError = e;
        }
        // The flag ensures openStreams drops at most once per stream.
        if (!closed) {
            closed = true;
            ConnectionPool pool = this.pool;
            PooledConnection entry = this.entry;
            // openStreams and pendingRemoval are read and changed under the pool's lock.
            synchronized (pool) {
                // Remove the entry once its last open stream is closed and removal is pending.
                if (--entry.openStreams == 0 && entry.pendingRemoval) {
                    pool.removeEntry(entry);
                }
            }
        }
        if (closeError != null) {
            throw closeError;
        }
    }
}
