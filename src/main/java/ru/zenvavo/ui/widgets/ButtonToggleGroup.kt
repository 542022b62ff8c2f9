/*
 * LinearLayout that turns its MaterialButton children into a segmented toggle with a sliding
 * highlight. Each added button loses its own background, lends its corner radius to two shared
 * drawables, and gets a click listener that sets checkedButton and reports the index. Setting
 * checkedButton starts two animators whose listeners rewrite indicatorLeft and indicatorWidth and
 * then invalidate. dispatchDraw paints backgroundDrawable behind every child and activeDrawable at
 * those bounds, then draws the children on top. onLayout places the highlight once, without
 * animation, when a button is already checked.
 */
package ru.zenvavo.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.google.android.material.button.MaterialButton
import com.google.android.material.animation.AnimationUtils
import ru.zenvavo.R
import app.work.data.ThemeAttrs

class ButtonToggleGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val backgroundDrawable = GradientDrawable()
    val activeDrawable = GradientDrawable()

    private val positionAnimator: ValueAnimator = ValueAnimator().apply {
        interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
    }

    private val widthAnimator: ValueAnimator = ValueAnimator().apply {
        interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
    }

    /**
     * -1 means the highlight has not been placed yet, and onLayout checks for that value.
     */
    var indicatorLeft = -1
    var indicatorWidth = -1

    private val itemSpacing: Float

    private var onCheckedListener: ((Int) -> Any?)? = null

    /**
     * -1 means nothing is checked; the setter calls moveIndicatorTo on every assignment, including
     * the same index.
     */
    var checkedButton = -1
        set(value) {
            field = value
            moveIndicatorTo(value)
        }

    @ColorInt
    var buttonActiveTint: Int = 0
        set(value) {
            field = value
            activeDrawable.setColor(value)
        }

    /**
     * Styled attribute index 1 is the track colour, 0 the highlight colour, 3 the spacing before
     * each later button, and 2 the position animation length in milliseconds, defaulting to 250.
     */
    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonToggleGroup,
            0,
            0
        )

        backgroundDrawable.setColor(array.getColor(1, 0))

        buttonActiveTint = array.getColor(
            0,
            ThemeAttrs.resolveColor(context, 2130968861)
        )

        itemSpacing = array.getDimension(3, 0f)

        val duration = array.getInteger(2, 250)

        positionAnimator.duration = duration.toLong()
        array.recycle()

        widthAnimator.addUpdateListener { animator ->
            indicatorWidth = animator.animatedValue as Int
            invalidate()
        }

        positionAnimator.addUpdateListener { animator ->
            indicatorLeft = animator.animatedValue as Int
            invalidate()
        }
    }

    fun setOnCheckedListener(listener: (Int) -> Any?) {
        onCheckedListener = listener
    }

    /**
     * Animates from the current indicator values to the target child's left and width. For
     * example, with the highlight at left 0 and width 100, choosing a child at left 100 and width
     * 120 animates 0→100 and 100→120. Cancelling first stops any running animation, whose listener
     * has already left the fields at the in-between values the new run starts from. Nothing
     * happens while the view is detached or when no child has that index.
     */
    fun moveIndicatorTo(index: Int) {
        if (!isAttachedToWindow) {
            return
        }
        val view = getChildAt(index) ?: return

        widthAnimator.cancel()
        widthAnimator.setIntValues(indicatorWidth, view.width)
        widthAnimator.start()

        positionAnimator.cancel()
        positionAnimator.setIntValues(indicatorLeft, view.left)
        positionAnimator.start()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is MaterialButton) {
            // The spacing becomes a start margin on each button after the first, and only when the
            // params carry margins.
            if (itemSpacing > 0f && childCount > 0) {
                (params as? ViewGroup.MarginLayoutParams)?.marginStart = itemSpacing.toInt()
            }

            child.setOnClickListener { view ->
                checkedButton = indexOfChild(view)
                onCheckedListener?.invoke(checkedButton)
            }

            // Each added button overwrites the radius, so the last button added sets it for both
            // drawables.
            backgroundDrawable.cornerRadius = child.cornerRadius.toFloat()
            activeDrawable.cornerRadius = child.cornerRadius.toFloat()

            child.background = null
        }

        super.addView(child, index, params)
    }

    override fun dispatchDraw(canvas: Canvas) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)

            backgroundDrawable.setBounds(child.left, child.top, child.right, child.bottom)
            backgroundDrawable.draw(canvas)
        }

        // The indicator's left and width follow the animators; top and bottom stay as onLayout set them.
        activeDrawable.setBounds(
            indicatorLeft,
            activeDrawable.bounds.top,
            indicatorLeft + indicatorWidth,
            activeDrawable.bounds.bottom
        )
        activeDrawable.draw(canvas)

        // Children draw last, so the button content sits above both drawables.
        super.dispatchDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Handles a checkedButton set before inflation finished; while still detached this returns
        // early, and onLayout places the highlight instead.
        moveIndicatorTo(checkedButton)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Runs only until the highlight is first placed and gives it the checked child's full
        // bounds; dispatchDraw keeps the top and bottom set here.
        if (indicatorLeft == -1 && checkedButton != -1) {
            getChildAt(checkedButton)?.let { view ->
                indicatorWidth = view.width
                indicatorLeft = view.left

                activeDrawable.setBounds(
                    indicatorLeft,
                    view.top,
                    indicatorLeft + indicatorWidth,
                    view.bottom
                )
            }
        }
    }
}
