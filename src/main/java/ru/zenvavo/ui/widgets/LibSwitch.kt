/*
 * Draws a custom two-state switch from a rounded track, a round thumb and an optional thin
 * outline, all painted on the canvas. The constructor reads radii and colour lists from styled
 * attributes, falls back to fixed dp sizes and default colours where they are missing, and builds
 * tint filters for the current checked and enabled state. Check changes go through
 * setCheckedAnimated. It refreshes the filters, then moves thumbPosition either at once or through
 * an ObjectAnimator on thumbPosProperty. updateRects and setThumbPosition turn thumbPosition and
 * the view size into trackRect and thumbRect, and onDraw paints those rectangles.
 */
package ru.zenvavo.ui.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton
import app.di.ResourceIds
import app.menus.ClickHandler
import android.util.Property
import com.google.android.material.animation.AnimationUtils
import util.thread.DimensionUtils

class LibSwitch : CompoundButton {

    /**
     * Lets ObjectAnimator read and write thumbPosition. The getter supplies the start value when
     * ofFloat is given only the target. The setter goes through setThumbPosition, so the thumb
     * rectangle and the redraw follow every frame.
     */
    private val thumbPosProperty = object : Property<LibSwitch, Float>(
        Float::class.javaPrimitiveType!!,
        "thumbPos",
    ) {
        override fun get(view: LibSwitch): Float = view.thumbPosition

        override fun set(view: LibSwitch, value: Float) = view.setThumbPosition(value)
    }
    /**
     * The running thumb animation, if any. It is kept so the next check change can cancel it
     * before starting another, and two animators never drive thumbPosition at once.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Thumb progress from 0 (unchecked end) to 1 (checked end); values in between appear only
     * while animating.
     */
    private var thumbPosition = 0f
    /**
     * With SRC_IN the tint filters replace each paint's colour with the state colour and keep only
     * the paint's alpha.
     */
    private val tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    /**
     * Overwritten in the constructor; -1 there means the attribute is absent.
     */
    private var trackRadius = -1f
    /**
     * Created only on the first read of strokePaint, which the constructor does when the stroke
     * width is positive.
     */
    private val thumbStrokePaint = lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    } }

    private val strokePaint: Paint
        get() = thumbStrokePaint.value
    /**
     * Outline width. The thumb is inset by half of it at both ends of its travel, so the stroke
     * stays inside the view.
     */
    private val thumbStrokeWidth: Float
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbRect = RectF()
    private var thumbRadius = 7f
    private var trackTintList: ColorStateList? = null
    private var thumbTintList: ColorStateList? = null
    /**
     * Sizes that onMeasure uses when a dimension is not EXACTLY specified: 30 dp by 20 dp.
     */
    private val defaultWidth: Int
    private val defaultHeight: Int
    /**
     * Filters built from the tint lists for the current state. onDraw applies them to the paints,
     * and the track filter also colours the thumb outline.
     */
    private var trackColorFilter: PorterDuffColorFilter? = null
    private var thumbColorFilter: PorterDuffColorFilter? = null

    constructor(context: Context, set: AttributeSet?) : super(context, set, 0) {
        // Makes sure onDraw runs, since every visual part is drawn there.
        setWillNotDraw(false)
        isClickable = true
        isFocusable = true
        val obtainStyledAttributes = context.obtainStyledAttributes(
            set,
            ResourceIds.attrGroupF,
            0,
            0
        )
        // A result of -1 means attribute index 2 is missing, so 9 dp is used instead.
        this.trackRadius = obtainStyledAttributes.getDimension(2, -1.0f)
        if (this.trackRadius == -1.0f) {
            this.trackRadius = DimensionUtils.dipToPx(context, 9.0f)
        }
        // Track colours come from attribute index 3, or else from an app colour-state-list
        // resource.
        var colorStateList = obtainStyledAttributes.getColorStateList(3)
        if (colorStateList == null) {
            colorStateList = context.getColorStateList(2131099700)
        }
        this.trackTintList = colorStateList
        this.trackColorFilter = createColorFilter(colorStateList, tintMode)
        this.thumbStrokeWidth =
            DimensionUtils.dipToPx(context, 0.5f)
        // Thumb colours come from attribute index 1, or else from one colour used for every state.
        colorStateList = obtainStyledAttributes.getColorStateList(1)
        if (colorStateList == null) {
            colorStateList = ColorStateList.valueOf(-1)
        }
        this.thumbTintList = colorStateList
        this.thumbColorFilter = createColorFilter(colorStateList, tintMode)
        this.thumbRadius = obtainStyledAttributes.getDimension(
            0,
            DimensionUtils.dipToPx(context, 7.5f)
        )
        this.defaultWidth = DimensionUtils.dipToPxInt(context, 30)
        this.defaultHeight = DimensionUtils.dipToPxInt(context, 20)
        // All attribute reads happen before recycle; the TypedArray must not be used afterwards.
        obtainStyledAttributes.recycle()
        refreshDrawableState()
        // Sets up the lazy stroke paint only when an outline will be drawn; onDraw checks the same
        // condition.
        if (thumbStrokeWidth > 0.0f) {
            strokePaint.strokeWidth = thumbStrokeWidth
            strokePaint.alpha = 255
        }
        // Re-assigning the current value runs setCheckedAnimated. That sets trackPaint's colour
        // and both filters. With no window token yet, the thumb jumps straight to 0 or 1.
        isChecked = isChecked
        // Forces a redraw so the layout editor preview shows the switch.
        if (isInEditMode) {
            invalidate()
        }
    }

    /**
     * Installs a ClickHandler built with this switch as the parent's click listener. Nothing
     * happens when the parent is not a ViewGroup.
     */
    fun attachToParentClick() {
        (parent as? ViewGroup)?.setOnClickListener(ClickHandler(25, this))
    }

    // Lays out the track and thumb rectangles for the given size.
    fun updateRects(width: Int, height: Int) {
        // The track counts as centered only when its radius is more than the thumb's diameter.
        // With the defaults, 9 dp against 15 dp, it is not centered.
        val shouldBeCentered = trackRadius > thumbRadius * 2
        // Example at 2 px per dp with height 40: trackRadius is 18 and thumbRadius is 15, so the
        // track is not centered and top = 20 - 30/6 = 15.
        val top = height / 2.0f - (if (shouldBeCentered) trackRadius else thumbRadius * 2) / 6
        // Kotlin's indexed assignment calls RectF.set(left, top, right, bottom). The track spans x
        // from 1 to width-2 and is trackRadius tall; in the example it covers y 15 to 33.
        trackRect[1f, if (shouldBeCentered) 0f else top, (width - 2).toFloat()] =
            (if (shouldBeCentered) 0f else top) + this.trackRadius
        // The thumb's travel is width minus its diameter and stroke, scaled by thumbPosition and
        // shifted by half the stroke. setThumbPosition uses the same formula.
        thumbRect.left = this.thumbStrokeWidth / 2.0f + (width.toFloat() - (thumbRadius * 2 + this.thumbStrokeWidth)) * thumbPosition
        // When not centered, the thumb starts half a radius above the track top: 15 - 7.5 = 7.5 in
        // the example, which gives a bottom of 37.5.
        thumbRect.top =
            if (shouldBeCentered) top else top - this.thumbRadius / 2.0f
        thumbRect.right =
            (width.toFloat() - (thumbRadius * 2 + this.thumbStrokeWidth)) * thumbPosition + this.thumbStrokeWidth / 2.0f + (thumbRadius * 2)
        val thumbRectF = thumbRect
        thumbRectF.bottom = (this.thumbRadius * 2) + (if (shouldBeCentered) top else top - this.thumbRadius / 2.0f)
    }

    /**
     * Returns null when either argument is null. Otherwise it returns a filter with the list's
     * colour for currentState, or 0 when no entry matches.
     */
    fun createColorFilter(
        colorStateList: ColorStateList?,
        mode: PorterDuff.Mode?
    ): PorterDuffColorFilter? {
        return if (colorStateList == null || mode == null) {
            null
        } else PorterDuffColorFilter(
            colorStateList.getColorForState(currentState, 0),
            mode
        )
    }

    /**
     * Built fresh on every read from isChecked and isEnabled. Each entry is a fixed state id when
     * its flag is true and the negated id when it is false.
     */
    private val currentState: IntArray
        get() = intArrayOf(
            if (this.isChecked) 16842912
            else -16842912,
            if (this.isEnabled) 16842910
            else -16842910
        )

    /**
     * Sets the checked state and brings colours and thumb in line with it. With shouldAnimate
     * false, or before the view is attached and laid out, the thumb moves instantly.
     */
    fun setCheckedAnimated(isChecked: Boolean, shouldAnimate: Boolean) {
        super.setChecked(isChecked)
        if (this.trackTintList != null) {
            // trackPaint's colour changes only when it differs from the list's colour for the new
            // state; the track filter is rebuilt either way.
            if (this.trackTintList!!.getColorForState(
                    this.currentState,
                    this.trackTintList!!.defaultColor
                ) != trackPaint.color) {
                trackPaint.color = this.trackTintList!!
                    .getColorForState(
                        this.currentState,
                        trackTintList!!.defaultColor
                    )
            }
            trackColorFilter = createColorFilter(trackTintList, tintMode)
        }
        // Rebuilt even when thumbTintList is null, which leaves the filter null.
        thumbColorFilter = createColorFilter(thumbTintList, tintMode)
        val targetPosition = if (isChecked) 1f else 0f
        // Animating needs an attached, laid-out view. Otherwise the width may still be 0, and
        // setThumbPosition would leave the rectangle untouched.
        if (this.windowToken != null && isLaidOut && shouldAnimate) {
            if (animator != null) {
                animator!!.cancel()
            }
            // Given a single value, ofFloat starts from thumbPosProperty's current reading. A
            // reversal part-way through therefore continues from where the thumb is, over 160 ms.
            animator = ObjectAnimator.ofFloat(this, thumbPosProperty, targetPosition).apply {
                interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
                duration = 160L
                start()
            }
            invalidate()
        } else {
            // Cancelled first so a leftover animator cannot overwrite the jump on its next frame.
            if (animator != null) {
                animator!!.cancel()
            }
            setThumbPosition(targetPosition)
        }
    }

    /**
     * Paints the track, then the thumb over it, then the optional outline over the thumb; this
     * order decides what overlaps.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        trackPaint.colorFilter = trackColorFilter
        canvas.drawRoundRect(trackRect, this.trackRadius, this.trackRadius, trackPaint)
        thumbPaint.colorFilter = thumbColorFilter
        canvas.drawRoundRect(
            thumbRect,
            this.thumbRadius.toFloat(),
            this.thumbRadius.toFloat(),
            thumbPaint
        )
        if (this.thumbStrokeWidth > 0.0f) {
            // The outline uses the track's filter, so it follows the track colour rather than the
            // thumb colour.
            strokePaint.colorFilter = trackColorFilter
            canvas.drawRoundRect(
                thumbRect,
                this.thumbRadius.toFloat(),
                this.thumbRadius.toFloat(),
                strokePaint
            )
        }
    }

    /**
     * Uses the spec size only for EXACTLY; AT_MOST and UNSPECIFIED both get the 30 x 20 dp
     * default. updateRects here uses the size from the last layout, and onSizeChanged lays the
     * rectangles out again for a new size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specMode = MeasureSpec.getMode(widthMeasureSpec)
        val specSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        updateRects(width, height)
        this.setMeasuredDimension(
            if (specMode == MeasureSpec.EXACTLY) specSize else this.defaultWidth,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else this.defaultHeight
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateRects(width, height)
    }

    /**
     * Every ordinary check change, including toggle and the constructor's re-assignment, is
     * animated when possible.
     */
    override fun setChecked(isChecked: Boolean) {
        this.setCheckedAnimated(isChecked, true)
    }

    /**
     * Only the thumb filter follows the enabled state here; the track filter keeps what the last
     * check change set.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        thumbColorFilter = createColorFilter(thumbTintList, tintMode)
        invalidate()
    }

    /**
     * Updates only the horizontal edges; top and bottom stay as updateRects left them. Example:
     * width 60, thumbRadius 15, stroke 1 and position 0.5 give a travel of 29, left 15 and right
     * 45. The update is skipped while the width is 0.
     */
    fun setThumbPosition(position: Float) {
        thumbPosition = position
        if (this.width > 0) {
            this.thumbRect.left =
                (this.width.toFloat() - (thumbRadius * 2 + this.thumbStrokeWidth)) * thumbPosition + this.thumbStrokeWidth / 2.0f
            this.thumbRect.right =
                (this.width.toFloat() - (thumbRadius * 2 + this.thumbStrokeWidth)) * thumbPosition + this.thumbStrokeWidth / 2.0f + (thumbRadius * 2)
        }
        invalidate()
    }

    /** The track's colours by state (the reader settings re-tint the switches with them). */
    var trackColors: ColorStateList?
        get() = trackTintList
        set(value) {
            // The filter is rebuilt from the new list for the current state; trackPaint's colour
            // stays as it is.
            trackTintList = value
            trackColorFilter = createColorFilter(value, tintMode)
        }

    /** The colour the track paints now. */
    var trackColor: Int
        get() = trackPaint.color
        set(value) {
            trackPaint.color = value
            // Paint and filter get the same colour, so the track shows it in every state. This
            // lasts until a check change with a non-null trackTintList rebuilds the filter.
            trackColorFilter = PorterDuffColorFilter(value, tintMode)
        }

    /** How far along the track the thumb sits, 0 (unchecked) to 1 (checked). */
    val thumbProgress: Float
        get() = thumbPosition

    /** [list]'s colour for the state the thumb is nearer to at [progress]. */
    fun colorFor(list: ColorStateList, progress: Float): Int {
        // Uses progress rather than isChecked, so the colour flips at the halfway point: 0.49
        // gives the unchecked colour and 0.5 the checked one.
        val state = intArrayOf(
            if (progress >= 0.5f) 16842912 else -16842912,
            if (this.isEnabled) 16842910 else -16842910
        )
        return list.getColorForState(state, list.defaultColor)
    }

    override fun toggle() {
        // Goes through setChecked, so toggling animates.
        this.isChecked = !this.isChecked
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
