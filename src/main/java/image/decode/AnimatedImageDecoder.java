package image.decode;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import d1.i_2;
import d1.k_2;

import f1.w_2;

import g1.f_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Kind 0 decodes from a ByteBuffer; any other kind decodes from an InputStream.
 */
public final class AnimatedImageDecoder implements k_2 {
    public final int kind;
    public final V0.d_2 decoder;

    public AnimatedImageDecoder(V0.d_2 decoder, int kind) {
        this.kind = kind;
        this.decoder = decoder;
    }

    @Override
    public final w_2 a(Object obj, int width, int height, i_2 options) throws IOException {
        switch (this.kind) {
            case 0:
                return V0.d_2.h(ImageDecoder.createSource((ByteBuffer) obj), width, height, options);
            default:
                return V0.d_2.h(ImageDecoder.createSource(z1.b_2.b((InputStream) obj)), width, height, options);
        }
    }

    @Override
    public final boolean b(Object obj, i_2 options) throws IOException {
        switch (this.kind) {
            case 0: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ImageHeaderParser$ImageType imageType = androidx.appcompat.app.a_2.M((ArrayList) this.decoder.c, byteBuffer);
                return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
            default: {
                InputStream stream = (InputStream) obj;
                V0.d_2 decoder = this.decoder;
                // The stream probe also receives decoder.d, used during header parsing.
                ImageHeaderParser$ImageType imageType = androidx.appcompat.app.a_2.L((ArrayList) decoder.c, stream, (f_2) decoder.d);
                return imageType == ImageHeaderParser$ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser$ImageType.ANIMATED_AVIF);
            }
        }
    }
}
