/*
 * Covers one HTTP exchange on an OkHttp RealConnection. Callers write request headers and the body
 * through a sink, flush and finish the request, then read response headers and open the body as a
 * Source, or cancel.
 */
package app.http.transport;

import okio.Source;
import okio.Sink;
import okhttp3.Request;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
public interface RequestTransport {
    Source openRequestBody(Response response);

    void flushRequest();

    void finishRequest();

    void cancel();

    void writeRequestHeaders(Request request) throws IOException;

    long reportedLength(Response response);

    Sink createSink(Request request, long contentLength);

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    RealConnection getConnection();
}
