/*
 * A bottom sheet that stacks one ControlsSection2 per ControlsSection from the "items" argument,
 * under an optional title row. A tap on the title row, or a pick in any section, is reported with
 * a section index, a position and the "tagType" argument, and then the sheet dismisses itself. The
 * report goes to the parent fragment when it implements OnEntryChangeListener, otherwise through
 * DelegateCallback. All arguments are read lazily on first use.
 */
package app.pages.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.bookmarks.adapter.DelegateCallback
import app.ui.binding.ScrollContentBinding
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ui.base.BaseBottomSheetFragment
import util.thread.dp

class SectionsFragment : BaseBottomSheetFragment<ScrollContentBinding>() {
    /**
     * Null when the parent fragment does not implement the listener; requireParentFragment throws
     * if the sheet has no parent fragment at all.
     */
    val parentHost: OnEntryChangeListener? by lazy {
        requireParentFragment() as? OnEntryChangeListener
    }

    val tagType by lazy { requireArguments().getString("tagType") }

    private val title by lazy { requireArguments().getString("title") }

    private val sections by lazy {
        val bundle = requireArguments()
        // The typed getter is only available from API 34
        if (Build.VERSION.SDK_INT >= 34) {
            bundle.getParcelableArrayList("items", ControlsSection::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelableArrayList<ControlsSection>("items")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollContentBinding {
        return ScrollContentBinding.inflate(inflater, container)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        binding!!.apply {
            // Without a title the row is hidden and 6dp top and bottom padding stands in for its
            // spacing; with a title the padding is 0.
            secondContainer.updatePadding(
                top = if (title.isNullOrEmpty()) 6.dp else 0,
                bottom = if (title.isNullOrEmpty()) 6.dp else 0
            )
            firstContainer.setOnClickListener {
                // A title tap always reports section 0, position 0; the non-null assertion throws
                // if "tagType" was not passed.
                parentHost?.onEntryChanged(0, 0, tagType!!)
                dismiss()
            }
            firstContainer.isVisible = !title.isNullOrEmpty()
            text.text = title
            // If the "items" list is missing, no sections are added. Each section reports its
            // index and the sheet's tagType.
            sections?.forEachIndexed { index, section ->
                val controlsLayout = ControlsSection2(requireContext()).apply {
                    selectionListener = { position ->
                        // With no listening parent the pick goes out as the "controls_request_key" fragment result
                        // (DelegateCallback's sheet kind), which the bookmarks tab and the user content screen listen for.
                        if (parentHost != null) parentHost?.onEntryChanged(index, position, tagType)
                        else DelegateCallback(index, 2, this@SectionsFragment)(position)
                        dismiss()
                    }
                    // A value of -1 means unset for currentItem and both paddings, so the view's
                    // own defaults stay in place.
                    if (section.currentItem != -1) setCurrentItem(section.currentItem)
                    section.items?.let { setItems(it) }
                    if (section.paddingTop != -1) controlsPaddingTop = section.paddingTop
                    if (section.paddingBottom != -1) controlsPaddingBottom = section.paddingBottom
                    setHeaderEnabled(section.header)
                    // Every section in this sheet uses a fixed 36dp row height, whatever the
                    // section data holds.
                    itemHeight = 36.dp
                    title = section.title
                    // The row height and title are assigned just before this call.
                    buildItems()
                }
                secondContainer.addView(controlsLayout)
            }
        }
    }

    override val isDraggable: Boolean
        get() = true

    override val isFullscreen: Boolean
        get() = true

    override val collapsedState: Int
        get() = 3

    override fun getTheme(): Int = R.style.ThemeOverlay_App_BottomSheetDialog
}
