/*
 * Shows a two-button bottom sheet that opens expanded, fullscreen and draggable. Each button gets
 * a ClickHandler tagged with its kind, and that kind decides what happens before the sheet closes.
 * The layout inflater is rebuilt on a theme found by name, so the sheet's views take that theme.
 */
package app.ui.folders

import ru.zenvavo.R
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.animation.bindAnimScale
import ui.base.BaseBottomSheetFragment
import app.ui.binding.ConstraintButtonsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ChoiceFragment : BaseBottomSheetFragment<ConstraintButtonsBinding>() {

    override val collapsedState: Int
        get() = BottomSheetBehavior.STATE_EXPANDED

    override fun getTheme() = R.style.BottomSheetDialog

    override val isDraggable: Boolean
        get() = true

    override val isFullscreen: Boolean
        get() = true

    /**
     * Resolved by name at runtime; lazy, so the lookup waits until first use, when
     * requireContext() can succeed.
     */
    private val themeResId: Int by lazy { resources.getIdentifier("Theme.Main", "style", requireContext().packageName) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintButtonsBinding {
        return ConstraintButtonsBinding.inflate(inflater, container, false)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding.firstButton.setOnClickListener(ClickHandler(this, 0))
        binding.secondButton.setOnClickListener(ClickHandler(this, 1))
        binding.firstButton.bindAnimScale(0.97f)
        binding.secondButton.bindAnimScale(0.97f, translationValue = 0.78f)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).let { baseInflater ->
            val contextThemeWrapper: Context? = if (themeResId != -1) {
                ContextThemeWrapper(
                    requireContext(),
                    themeResId
                )
            } else {
                null
            }
            // Cloning keeps the base inflater's settings but swaps in the themed context; without
            // a wrapper the base inflater is returned unchanged.
            contextThemeWrapper?.let { baseInflater.cloneInContext(it) } ?: baseInflater
        }
    }
}
