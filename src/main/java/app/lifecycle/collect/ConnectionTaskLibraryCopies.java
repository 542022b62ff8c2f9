package app.lifecycle.collect;

import java.io.IOException;

/**
 * Library-internal copy that R8 had merged into ConnectionTask and that no app code builds (kind 1):
 * OkHttp's HTTP/2 connection reader loop (u7/o7, minified okhttp internals). It can't compile against
 * the public library; left out of the build. Moved here verbatim (its constructor and the default
 * branch of ConnectionTask.invoke).
 */
final class ConnectionTaskLibraryCopies {
    public ConnectionTask(u7.n_2 argument, u7.r_2 receiver) {
        this.kind = 1;
        this.argument = argument;
        this.receiver = receiver;
    }

    public final Object invoke() {
        switch (this.kind) {
            default: {
                u7.n_2 handler = (u7.n_2) this.argument;
                u7.r_2 reader = (u7.r_2) this.receiver;
                try {
                    // The first read must return the SETTINGS preface, or the loop never starts.
                    if (!reader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    do {
                    } while (reader.a(false, this));
                } catch (IOException e) {
                    // I/O failures are reported together with the exception and end normally. Any
                    // other throwable is reported without it and rethrown. The reader goes to
                    // o7.a_2.d on every path.
                    handler.a(2, 2, e);
                    o7.a_2.d(reader);
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    handler.a(3, 3, null);
                    o7.a_2.d(reader);
                    throw th;
                }
                handler.a(1, 9, null);
                o7.a_2.d(reader);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
