/*
 * Drives a ButtonToggleGroup's sliding indicator from an animator that must yield Int values. Mode
 * 0 only updates the indicator width. Any other mode moves the indicator's left edge, fits the
 * active drawable to the checked button and redraws.
 */
package app.pages.ui

import android.animation.ValueAnimator
import com.google.android.material.button.MaterialButton
import ru.zenvavo.ui.widgets.ButtonToggleGroup

class ToggleGroupAnimator(
    private val group: ButtonToggleGroup,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                group.indicatorWidth = animator.animatedValue as Int
            }
            else -> {
                group.indicatorLeft = animator.animatedValue as Int
                // The checkedButton value serves as a child index; with left 120 and width 80 the
                // drawable spans 120 to 200 and the button's full height.
                val child = group.getChildAt(group.checkedButton) as MaterialButton
                group.activeDrawable.setBounds(
                    group.indicatorLeft,
                    child.top,
                    group.indicatorLeft + group.indicatorWidth,
                    child.bottom
                )
                group.invalidate()
            }
        }
    }
}
