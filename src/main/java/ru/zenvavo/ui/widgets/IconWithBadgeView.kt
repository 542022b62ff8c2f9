/*
 * Draws an image with an optional badge drawable in its top end corner, and erases a ring around
 * the badge first so the badge stands apart from the image. Attributes supply the badge drawable,
 * tint, size, gap and offsets. The drawable setter calls updateBadgeBounds, and init calls it
 * again at the end, so bounds are set before any draw. setNotify and setIsLoading switch between
 * two images and a spinning progress ring, and they decide whether the badge shows.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.di.ResourceIds
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.work.data.ThemeAttrs
import com.bumptech.glide.d_2
import com.google.android.material.imageview.ShapeableImageView
import util.thread.DimensionUtils

class IconWithBadgeView(context: Context, attrs: AttributeSet?) : ShapeableImageView(context, attrs, 0) {
    private val badgeOffsetX: Float
    private val badgeOffsetY: Float
    private val badgePaint: Paint
    private val badgeClipPath: Path
    private var badgeGap = 0f
    private var badgeTotalSize = 0f
    private val badgeSize: Float
    /**
     * Holds the last value passed to setNotify. setIsLoading reads it to pick the image and the
     * badge visibility once loading ends.
     */
    private var notify = false
    var badgeIsVisible: Boolean = true
        set(v) {
            field = v
            invalidate()
        }
    var badgeDrawable: Drawable? = null
        set(v) {
            field = v
            // Bounds are refreshed before invalidate because onDraw draws the drawable at its
            // current bounds and never sets them itself.
            updateBadgeBounds()
            invalidate()
        }

    private fun updateBadgeBounds() {
        val badgeDrawable = badgeDrawable
        val badgeSize = badgeSize
        if (badgeDrawable != null) {
            badgeDrawable.setBounds(0, 0, badgeSize.toInt(), badgeSize.toInt())
        }
        // This sum is only checked for being above zero, in onMeasure.
        badgeTotalSize = badgeSize + badgeGap
        badgeClipPath.reset()
        badgeClipPath.addCircle(0f, 0f, badgeGap * 2f + badgeSize, Path.Direction.CW)
        badgeClipPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (badgeDrawable != null && badgeIsVisible) {
            val saveCount = canvas.getSaveCount()
            canvas.save()
            val width = width.toFloat()
            val clampedOffsetX = d_2.i(badgeOffsetX, 0f)
            val badgeSize = badgeSize
            val badgeOffsetY = badgeOffsetY
            val clampedOffsetY = d_2.i(badgeOffsetY, 0f)
            val badgeGap = badgeGap
            val halfBadgeSize = badgeSize / 2.0f
            // Example: a 100 px wide view, 20 px badge, 4 px gap and both adjusted offsets 0. The
            // erased circle has radius 14 and is centred at (90, 14). The badge covers (80, 4) to
            // (100, 24), so a 4 px ring shows around it.
            val circleRadius = badgeGap + halfBadgeSize
            // Clears a circle under the badge before drawing it in the top end corner
            canvas.drawCircle(getWidth() - (halfBadgeSize - clampedOffsetX), circleRadius - clampedOffsetY, circleRadius, badgePaint)
            canvas.translate(width - (badgeSize - clampedOffsetX), badgeGap - clampedOffsetY)
            val badgeDrawable = badgeDrawable
            badgeDrawable?.draw(canvas)
            // Restoring to the saved count undoes the translate, so nothing drawn later is
            // shifted.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Positive offsets replace the right and top padding. The size measured by super is kept
        // as it is.
        if (badgeTotalSize > 0) {
            if (badgeOffsetX > 0) {
                setPadding(getPaddingLeft(), getPaddingTop(), badgeOffsetX.toInt(), getPaddingBottom())
            }
            if (badgeOffsetY > 0) {
                setPadding(getPaddingLeft(), badgeOffsetY.toInt(), getPaddingRight(), getPaddingBottom())
            }
        }
    }

    init {
        badgeGap = DimensionUtils.dpToPx(context, 2.0f)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        paint.setStyle(Paint.Style.FILL)
        badgePaint = paint
        val path = Path()
        badgeClipPath = path
        // Values are read by index: 0 drawable, 1 tint, 2 and 3 offsets, 4 gap, 5 size. Size and
        // offsets default to 0, and the gap defaults to 2 dp.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.iconWithBadgeView, 0, 0)
        badgeDrawable = typedArray.getDrawable(0)
        badgeSize = typedArray.getDimension(5, 0.0f)
        badgeOffsetX = typedArray.getDimension(2, 0.0f)
        badgeOffsetY = typedArray.getDimension(3, 0.0f)
        badgeGap = typedArray.getDimension(4, DimensionUtils.dpToPx(context, 2.0f))
        val colorStateList = typedArray.getColorStateList(1)
        if (colorStateList != null) {
            badgeDrawable?.let {
                it.setTintList(colorStateList)
            }
        }
        typedArray.recycle()
        // This second call is needed because the badgeDrawable assignment ran its setter before
        // size and gap were read, while badgeSize still held 0.
        updateBadgeBounds()
    }

    fun setIsLoading(isLoading: Boolean) {
        // The badge is always hidden while loading. Afterwards it shows only if the last setNotify
        // call passed true.
        badgeIsVisible = !isLoading && notify
        if (isLoading) {
            val ringDrawable = CircularProgressDrawable(getContext())
            ringDrawable.setStyle(1)
            val imageTintList = getImageTintList()
            // The ring takes the default color of the image tint, or white when no tint is set.
            ringDrawable.setColorSchemeColors(imageTintList?.defaultColor ?: Color.WHITE)
            ringDrawable.centerRadius = DimensionUtils.dpToPx(6.5f)
            ringDrawable.invalidateSelf()
            ringDrawable.setStrokeWidth(DimensionUtils.dpToPx(1f))
            ringDrawable.start()
            setImageDrawable(ringDrawable)
        } else {
            // Picks the same image that setNotify picks for the current notify flag.
            var iRes: Int = if (notify) 2131231013 else 2131231012
            setImageResource(iRes)
        }
    }

    fun setNotify(value: Boolean) {
        notify = value
        setImageTintList(
                ColorStateList.valueOf(
                    ThemeAttrs.resolveColor(
                        getContext(),
                        if (value) 2130969983 else 2130968721
                    )
                )
            )
        var iRes: Int = if (value) 2131231013 else 2131231012
        // This also replaces any loading ring set by setIsLoading.
        setImageResource(iRes)
        badgeIsVisible = value
    }
}
