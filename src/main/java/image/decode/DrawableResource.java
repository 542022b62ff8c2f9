package image.decode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.o_2;

import f1.t_2;
import f1.w_2;

import z1.f_2;

/**
 * Kind 0 wraps any drawable; kind 1 must wrap a q1.b_2, or the casts below fail.
 */
public final class DrawableResource implements w_2, t_2 {
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // A null drawable is rejected here, so later methods never check for it.
        f_2.c(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void noop() {
    }

    @Override
    public void a() {
        switch (this.kind) {
            // Prepares the loader's current frame bitmap ahead of drawing.
            case 1:
                ((q1.f_2) ((q1.b_2) this.drawable).b.b).l.prepareToDraw();
                break;
            default:
                Drawable drawable = this.drawable;
                // Only bitmap drawables and q1.b_2 have a bitmap to prepare; other drawables are
                // left alone.
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof q1.b_2) {
                    ((q1.f_2) ((q1.b_2) drawable).b.b).l.prepareToDraw();
                }
                break;
        }
    }

    @Override
    public final int c() {
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                // Size counts 4 bytes per pixel, so 100x50 gives 20000. Missing intrinsic sizes
                // (-1) can make this zero or negative, and the floor of 1 prevents that.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            default:
                q1.f_2 frameLoader = (q1.f_2) ((q1.b_2) this.drawable).b.b;
                b1.d_2 gifDecoder = frameLoader.a;
                // Sum of the decoder's data buffer, byte array, int array (4 bytes each) and the
                // loader's extra count.
                return gifDecoder.d.limit() + gifDecoder.i.length + (gifDecoder.j.length * 4) + frameLoader.n;
        }
    }

    @Override
    public final Class d() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return q1.b_2.class;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A new drawable from the shared constant state gives each caller its own instance.
        // Without a constant state the same instance is returned.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public final void recycle() {
        // Kind 0 holds nothing to release.
        switch (this.kind) {
            case 0:
                break;
            default:
                q1.b_2 animatedDrawable = (q1.b_2) this.drawable;
                // The animation is stopped before its bitmaps and targets are released, so no
                // frame draws from freed memory.
                animatedDrawable.stop();
                animatedDrawable.e = true;
                q1.f_2 frameLoader = (q1.f_2) animatedDrawable.b.b;
                frameLoader.c.clear();
                Bitmap bitmap = frameLoader.l;
                // Each release is followed by nulling the field, so a repeated recycle skips
                // anything already released.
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
                b1.d_2 gifDecoder = frameLoader.a;
                gifDecoder.l = null;
                byte[] byteArray = gifDecoder.i;
                V0.d_2 provider = gifDecoder.c;
                // Arrays go back to the pool only when one is present; otherwise they are just
                // dropped.
                if (byteArray != null) {
                    g1.f_2 pool = (g1.f_2) provider.d;
                    if (pool != null) {
                        pool.k(byteArray);
                    }
                }
                int[] intArray = gifDecoder.j;
                if (intArray != null) {
                    g1.f_2 pool = (g1.f_2) provider.d;
                    if (pool != null) {
                        pool.k(intArray);
                    }
                }
                Bitmap image = gifDecoder.m;
                if (image != null) {
                    ((g1.a_2) provider.c).f(image);
                }
                gifDecoder.m = null;
                gifDecoder.d = null;
                gifDecoder.s = null;
                byte[] workBuffer = gifDecoder.e;
                if (workBuffer != null) {
                    g1.f_2 pool = (g1.f_2) provider.d;
                    if (pool != null) {
                        pool.k(workBuffer);
                    }
                }
                frameLoader.j = true;
                break;
        }
    }
}
