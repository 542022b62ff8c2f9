/*
 * Shows a draggable, full-screen bottom sheet whose rows, title and divider setting come from the
 * fragment arguments and are laid out in an ItemListView. The sheet dismisses itself on bind and
 * on resume whenever helper is null, so a caller must set helper before showing it. helper is a
 * plain field, so a recreated instance has it null and closes. Row taps go through a
 * LambdaDispatcher built with this fragment.
 */
package app.pages.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.tasks.ActionDispatcher
import app.ui.click.LambdaDispatcher
import app.ui.binding.ScrollContentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem
import ui.base.BaseBottomSheetFragment
import util.thread.DimensionUtils

class MenuFragment : BaseBottomSheetFragment<ScrollContentBinding>() {
    var helper: ActionDispatcher? = null

    override val isDraggable: Boolean get() = true

    override fun getTheme(): Int = R.style.AppTheme_Transparent

    override val collapsedState: Int get() = BottomSheetBehavior.STATE_EXPANDED

    override val isFullscreen: Boolean get() = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScrollContentBinding {
        return ScrollContentBinding.inflate(inflater, container)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ) {
        if (helper == null) {
            // dismiss() does not end this method, so the views below are still built.
            dismiss()
        }

        binding!!.run {
            // requireArguments() throws if the fragment has no arguments; a missing "title" falls
            // back to the menu string.
            val title = requireArguments().getString("title") ?: getString(R.string.menu)
            val args = requireArguments()
            // From API 34 the class-typed overload is used, and below that the deprecated untyped
            // one.
            val menuEntries = if (Build.VERSION.SDK_INT >= 34) {
                args.getParcelableArrayList("items", MenuItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<MenuItem>("items")
            }
            // A missing flag reads as false, which hides the header and the dividers.
            val isTitleEnabled = requireArguments().getBoolean("isTitleEnabled")
            val dividers = requireArguments().getBoolean("dividers")

            // Side padding of 12 dp is applied only when the title is shown.
            secondContainer.setPadding(if (isTitleEnabled) DimensionUtils.dpToPx(12) else 0, secondContainer.paddingTop, if (isTitleEnabled) DimensionUtils.dpToPx(12) else 0, secondContainer.paddingBottom)
            firstContainer.setPadding(firstContainer.paddingLeft, if (isTitleEnabled) DimensionUtils.dpToPx(16) else DimensionUtils.dpToPx(8), firstContainer.paddingRight, firstContainer.paddingBottom)

            firstContainer.visibility = if (isTitleEnabled) View.VISIBLE else View.GONE
            // The empty listener makes the header clickable, so it consumes taps on itself.
            firstContainer.setOnClickListener {
            }

            text.text = title

            secondContainer.addView(
                ItemListView(
                    context = requireContext()
                ).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    // Each tap creates a new LambdaDispatcher for this fragment and gives it the
                    // row index.
                    onItemClick = { index ->
                        LambdaDispatcher(24, this@MenuFragment).invoke(index)
                    }
                    // Without items the list stays empty, though buildItems still runs.
                    menuEntries?.let { setItems(it) }
                    textSize = 14f
                    itemHeight = DimensionUtils.dpToPx(36)
                    itemHorizontalPadding = DimensionUtils.dpToPx(14)

                    iconSize = DimensionUtils.dpToPx(15)

                    setDividers(dividers)

                    setPadding(paddingLeft, DimensionUtils.dpToPx(4), paddingRight, DimensionUtils.dpToPx(6))

                    // Called last, because the sizes and the divider flag are read only while the
                    // rows are built.
                    buildItems()
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (helper == null) {
            dismiss()
        }
    }
}
