/*
 * Renders an attachment inline: as a Glide target, it places drawables into a
 * SpannableStringBuilder at one fixed index through SpanFormatHandler. When loading starts, a
 * placeholder goes in at the index. That placeholder is a rounded box sized from the attachment's
 * width and height, or a spinning ring when either dimension is not positive. When the bitmap
 * arrives, it is wrapped in a BitmapDrawable, sized by setImageBounds, and inserted at the same
 * index after the ring is stopped. A failed load only stops the ring. The ring field is the only
 * mutable state, shared between the start and completion callbacks.
 */
package app.attachment;

import app.model.AttachmentRef;

import app.work.data.ThemeAttrs;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import util.thread.DimensionUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import ru.zenvavo.R;

public final class AttachmentImageTarget extends CustomTarget<Bitmap> {
    public final SpanFormatHandler owner;
    public final AttachmentRef attachmentData;
    public final SpannableStringBuilder builder;
    public final int index;
    /**
     * Set only when loading starts without usable dimensions; stopRing nulls it, so a second stop
     * does nothing.
     */
    private CircularProgressDrawable ring;

    public AttachmentImageTarget(SpanFormatHandler spanFormatHandler, AttachmentRef attachmentRef, SpannableStringBuilder spannableStringBuilder, int index) {
        this.owner = spanFormatHandler;
        this.attachmentData = attachmentRef;
        this.builder = spannableStringBuilder;
        this.index = index;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) obj;
        SpanFormatHandler spanFormatHandler = this.owner;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(spanFormatHandler.getFormatter().getContext().getResources(), bitmap);
        SpanFormatHandler.setImageBounds(spanFormatHandler, this.attachmentData, bitmapDrawable, bitmap.getWidth(), bitmap.getHeight());
        // Stopping first keeps the ring from animating once the bitmap is inserted at its index.
        stopRing();
        SpanFormatHandler.insertImage(spanFormatHandler, this.builder, bitmapDrawable, this.index);
    }

    /**
     * Nothing is taken out of the builder when the load is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Whatever placeholder was inserted stays in the builder; only the ring's animation is
        // halted.
        stopRing();
    }

    /**
     * Both the ready and failed callbacks call this, and only the first call with a live ring has
     * an effect.
     */
    private void stopRing() {
        if (this.ring != null) {
            this.ring.stop();
            this.ring = null;
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        AttachmentRef attachmentRef = this.attachmentData;
        int width = attachmentRef.getAttachment().getWidth();
        SpannableStringBuilder spannableStringBuilder = this.builder;
        int position = this.index;
        SpanFormatHandler spanFormatHandler = this.owner;
        // With known dimensions a rounded placeholder is shown, otherwise a progress ring.
        if (width > 0 && attachmentRef.getAttachment().getHeight() > 0) {
            float cornerRadius = DimensionUtils.dpToPx(4);
            // Eight radii give one x/y pair per corner, all 4dp; the null inner shape makes it a
            // filled rounded rectangle.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
            shapeDrawable.getPaint().setColor(ThemeAttrs.resolveColor(spanFormatHandler.getFormatter().getContext(), R.attr.colorIndicatorInactive));
            // The placeholder is sized through the same setImageBounds as the final bitmap, from
            // the attachment's declared width and height.
            SpanFormatHandler.setImageBounds(spanFormatHandler, attachmentRef, shapeDrawable, attachmentRef.getAttachment().getWidth(), attachmentRef.getAttachment().getHeight());
            SpanFormatHandler.insertImage(spanFormatHandler, spannableStringBuilder, shapeDrawable, position);
            return;
        }
        CircularProgressDrawable ringDrawable = new CircularProgressDrawable(spanFormatHandler.getFormatter().getContext());
        ringDrawable.setStyle(1);
        ringDrawable.setColorSchemeColors(ThemeAttrs.resolveColor(spanFormatHandler.getFormatter().getContext(), R.attr.colorBlue));
        // A 7dp radius with a 1.5dp stroke spans about 15.5dp across, which fits inside these 20dp
        // bounds.
        ringDrawable.setBounds(0, 0, DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(20));
        float ringRadius = DimensionUtils.dpToPxFloat(7.0f);
        ringDrawable.setCenterRadius(ringRadius);
        // Redraw with the new radius.
        ringDrawable.invalidateSelf();
        ringDrawable.setStrokeWidth(DimensionUtils.dpToPxFloat(1.5f));
        ringDrawable.start();
        // Kept so that onResourceReady or onLoadFailed can stop this exact drawable later.
        this.ring = ringDrawable;
        SpanFormatHandler.insertImage(spanFormatHandler, spannableStringBuilder, ringDrawable, position);
    }
}
