/*
 * Glide resource around a Drawable, with behaviour chosen by kind. Kind 0 sizes the drawable at
 * four bytes per intrinsic pixel and releases nothing; other kinds treat it as a GifDrawable, size
 * it from its decoder's buffers and, on recycle, stop it and hand its bitmaps, targets and arrays
 * back. get returns a fresh drawable from the constant state when there is one.
 */
package image.decode;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.o_2;



/**
 * Kind 0 wraps any drawable; kind 1 must wrap a GifDrawable, or the casts below fail.
 */
public final class DrawableResource implements Resource, Initializable {
    /**
     * initialize tests kind 1 while the other methods test kind 0, so a kind other than 0 or 1
     * gets GIF sizing and recycling but generic preparation.
     */
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // A null drawable fails here, at construction, instead of later in getSize or get.
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void noop() {
    }

    @Override
    public void initialize() {
        switch (this.kind) {
            case 1:
                ((q1.f_2) ((GifDrawable) this.drawable).b.b).l.prepareToDraw();
                break;
            default:
                Drawable drawable = this.drawable;
                // Only bitmap drawables and GifDrawable have a bitmap to prepare; other drawables are
                // left alone.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof GifDrawable) {
                    ((q1.f_2) ((GifDrawable) drawable).b.b).l.prepareToDraw();
                }
                break;
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // A 100 by 50 drawable gives 20000; with width -1 (no intrinsic size) and height
                // 50 the product is -200, and max raises it to 1.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default:
                q1.f_2 frameLoader = (q1.f_2) ((GifDrawable) this.drawable).b.b;
                StandardGifDecoder gifDecoder = frameLoader.a;
                // Ints count four bytes each: a buffer limit of 1000, a 4096-byte array i, a
                // 256-entry array j and n of 0 give 1000 + 4096 + 1024 + 0 = 6120.
                return gifDecoder.d.limit() + gifDecoder.i.length + (gifDecoder.j.length * 4) + frameLoader.n;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return GifDrawable.class;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // With a constant state, callers get a new instance sharing it and can set bounds without
        // affecting other copies; otherwise the same object is returned.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // Kind 0 releases nothing on recycle.
                break;
            default:
                GifDrawable animatedDrawable = (GifDrawable) this.drawable;
                animatedDrawable.stop();
                animatedDrawable.e = true;
                q1.f_2 frameLoader = (q1.f_2) animatedDrawable.b.b;
                frameLoader.c.clear();
                Bitmap bitmap = frameLoader.l;
                // The bitmap and the three targets are nulled once handed on, so a repeated
                // recycle skips them.
                if (bitmap != null) {
                    frameLoader.e.f(bitmap);
                    frameLoader.l = null;
                }
                frameLoader.f = false;
                q1.d_2 firstTarget = frameLoader.i;
                o_2 manager = frameLoader.d;
                if (firstTarget != null) {
                    manager.o(firstTarget);
                    frameLoader.i = null;
                }
                q1.d_2 secondTarget = frameLoader.k;
                if (secondTarget != null) {
                    manager.o(secondTarget);
                    frameLoader.k = null;
                }
                q1.d_2 thirdTarget = frameLoader.m;
                if (thirdTarget != null) {
                    manager.o(thirdTarget);
                    frameLoader.m = null;
                }
                StandardGifDecoder gifDecoder = frameLoader.a;
                gifDecoder.l = null;
                byte[] byteArray = gifDecoder.i;
                V0.d_2 provider = gifDecoder.c;
                // An array goes back only when both it and the pool exist; otherwise nothing is
                // returned for it.
                if (byteArray != null) {
                    ArrayPool pool = (ArrayPool) provider.d;
                    if (pool != null) {
                        pool.k(byteArray);
                    }
                }
                int[] intArray = gifDecoder.j;
                if (intArray != null) {
                    ArrayPool pool = (ArrayPool) provider.d;
                    if (pool != null) {
                        pool.k(intArray);
                    }
                }
                Bitmap image = gifDecoder.m;
                if (image != null) {
                    ((BitmapPool) provider.c).f(image);
                }
                // These references are cleared whether or not their contents were handed back.
                gifDecoder.m = null;
                gifDecoder.d = null;
                gifDecoder.s = null;
                byte[] workBuffer = gifDecoder.e;
                if (workBuffer != null) {
                    ArrayPool pool = (ArrayPool) provider.d;
                    if (pool != null) {
                        pool.k(workBuffer);
                    }
                }
                frameLoader.j = true;
                break;
        }
    }
}
