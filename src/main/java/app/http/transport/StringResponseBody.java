/*
 * Wraps an already opened BufferedSource as an OkHttp ResponseBody with a fixed length.
 * contentType parses the raw media-type string anew on each call.
 */
package app.http.transport;

import okio.BufferedSource;
import okhttp3.MediaType;

import okhttp3.ResponseBody;
public final class StringResponseBody extends ResponseBody {
    public final String rawMediaType;
    /**
     * Returned as given; no check ties it to the bytes the source holds.
     */
    public final long contentLength;
    public final BufferedSource source;

    public StringResponseBody(String rawMediaType, long contentLength, BufferedSource source) {
        this.rawMediaType = rawMediaType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final MediaType contentType() {
        MediaType mediaType = null;
        // A null string skips parsing and yields null.
        if (rawMediaType != null) {
            try {
                // MediaType.get throws IllegalArgumentException on a malformed string. The catch
                // turns that into a null content type instead of an error.
                mediaType = MediaType.get(rawMediaType);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return mediaType;
    }

    @Override
    public final BufferedSource source() {
        return source;
    }
}
