package animation

import android.animation.ValueAnimator
import app.ui.binding.DetailPanelBinding
import ru.zenvavo.ui.main.setup.SetupActivity

/**
 * Colour animation step of a setup screen view, chosen by kind: 3 moves the accent (the action
 * button's background) to the animated colour.
 */
class BindingAnimationUpdateListener(
    private val activity: SetupActivity,
    private val kind: Int,
    private val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            else -> {
                val binding = target as DetailPanelBinding
                val color = animation.animatedValue as Int
                // The field is stored before the colour is applied, so it always matches the last
                // frame.
                activity.accentColorFrom = color
                binding.actionButton.setBackgroundColor(color)
            }
        }
    }
}
