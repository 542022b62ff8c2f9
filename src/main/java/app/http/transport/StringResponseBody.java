package app.http.transport;

import okio.BufferedSource;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
/**
 * The media type is kept as a raw string and is parsed only when b() is called.
 */
public final class StringResponseBody extends ResponseBody {
    public final String rawMediaType;
    public final long contentLength;
    public final BufferedSource source;

    public StringResponseBody(String rawMediaType, long contentLength, BufferedSource source) {
        this.rawMediaType = rawMediaType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long a() {
        return contentLength;
    }

    @Override
    public final n7.u_2 b() {
        n7.u_2 mediaType = null;
        // A null or unparseable media type yields null rather than an exception. Parsing runs
        // again on every call.
        if (rawMediaType != null) {
            Pattern pattern = n7.u_2.d;
            try {
                mediaType = com.bumptech.glide.d_2.s(rawMediaType);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return mediaType;
    }

    @Override
    public final BufferedSource d() {
        return source;
    }
}
