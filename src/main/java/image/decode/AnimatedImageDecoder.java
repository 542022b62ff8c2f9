/*
 * Glide decoder for animated WebP and, from API 31, animated AVIF: kind 0 reads a ByteBuffer and
 * any other kind an InputStream. b inspects the header to accept or refuse the source, and a turns
 * the source into a platform ImageDecoder source and hands it to V0.d_2.h with the requested size
 * and options.
 */
package image.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;




import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AnimatedImageDecoder implements ResourceDecoder {
    public final int kind;
    /**
     * Used only by b, for the header check; decoding in a goes through the static V0.d_2.h.
     */
    public final V0.d_2 decoder;

    public AnimatedImageDecoder(V0.d_2 decoder, int kind) {
        this.kind = kind;
        this.decoder = decoder;
    }

    @Override
    public final Resource a(Object obj, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                return V0.d_2.h(ImageDecoder.createSource((ByteBuffer) obj), width, height, options);
            default:
                return V0.d_2.h(ImageDecoder.createSource(z1.b_2.b((InputStream) obj)), width, height, options);
        }
    }

    @Override
    public final boolean b(Object obj, Options options) throws IOException {
        switch (this.kind) {
            case 0: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ImageHeaderParser$ImageType imageType = androidx.appcompat.app.a_2.M((ArrayList) this.decoder.c, byteBuffer);
                // Animated AVIF is accepted only on API 31 and up, so on API 30 an animated AVIF
                // gives false while an animated WebP gives true.
                return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
            default: {
                InputStream stream = (InputStream) obj;
                V0.d_2 decoder = this.decoder;
                ImageHeaderParser$ImageType imageType = androidx.appcompat.app.a_2.L((ArrayList) decoder.c, stream, (ArrayPool) decoder.d);
                return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
        }
    }
}
