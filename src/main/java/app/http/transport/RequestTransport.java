package app.http.transport;

import E7.A_2;
import E7.y_2;

import X7.t_2;

import java.io.IOException;

import n7.B_2;
import n7.C_2;

import r7.j_2;

/**
 * Only writeRequestHeaders and readResponseHeaders declare a checked IOException. The other calls
 * declare no checked exceptions.
 */
public interface RequestTransport {
    A_2 openRequestBody(C_2 response);

    void flushRequest();

    void finishRequest();

    void cancel();

    void writeRequestHeaders(t_2 request) throws IOException;

    long reportedLength(C_2 response);

    y_2 createSink(t_2 request, long contentLength);

    B_2 readResponseHeaders(boolean expectContinue) throws IOException;

    j_2 getConnection();
}
