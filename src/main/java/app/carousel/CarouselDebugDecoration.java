/*
 * Draws one line over the RecyclerView for each entry of debugItems once the items are drawn. The
 * line's span comes from the r bounds of the carousel layout manager, and its stroke width comes
 * from a dimension resource.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import app.graphics.ColorBlend;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Simple {@link RecyclerView.ItemDecoration} which is used to draw debug lines. */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final List<CommentItem> debugItems = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        paint.setStrokeWidth(5.0F);
        paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        Paint paint = this.paint;
        // Replaces the width of 5 set in the constructor on every draw, so the resource value
        // always wins.
        paint.setStrokeWidth(parent.getResources().getDimension(2131165517));
        for (CommentItem item : debugItems) {
            paint.setColor(ColorBlend.blend(0.0F, -65281, -16776961));
            // Casts the parent's layout manager on each use, so the parent must use a
            // CarouselLayoutManager. When h1() is true, the line runs from r's top to r's bottom
            // at x 0; otherwise it runs from r's left to r's right at y 0.
            if (((CarouselLayoutManager) parent.getLayoutManager()).h1()) {
                canvas.drawLine(0.0F, ((CarouselLayoutManager) parent.getLayoutManager()).r.getParentTop(), 0.0F,
                        ((CarouselLayoutManager) parent.getLayoutManager()).r.getParentBottom(), paint);
                continue;
            }
            canvas.drawLine(((CarouselLayoutManager) parent.getLayoutManager()).r.getParentLeft(), 0.0F,
                    ((CarouselLayoutManager) parent.getLayoutManager()).r.getParentRight(), 0.0F, paint);
        }
    }
}
