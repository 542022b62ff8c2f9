package app.http.transport;

import E7.k_2;
import E7.u_2;

import java.util.regex.Pattern;

import n7.E_2;

/**
 * The media type is kept as a raw string and is parsed only when b() is called.
 */
public final class StringResponseBody extends E_2 {
    public final String rawMediaType;
    public final long contentLength;
    public final u_2 source;

    public StringResponseBody(String rawMediaType, long contentLength, u_2 source) {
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
    public final k_2 d() {
        return source;
    }
}
