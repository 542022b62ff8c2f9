/*
 * Bottom sheet that lets the user choose a page between 1 and a total passed in its arguments.
 * createBinding inflates the layout and checks each required child in turn, failing fast if one is
 * absent. onBindView then reads "totalPage" and "currentPage", configures the number picker and
 * wires the three clickable views. onAttach keeps the host context as callback when it implements
 * PagePickerListener. The arguments bundle must be set before the view is bound, since
 * requireArguments throws without it.
 */
package app.pages.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.ui.binding.PagePickerDialogBinding
import app.ui.click.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.shawnlin.numberpicker.NumberPicker
import ui.base.BaseBottomSheetFragment
import androidx.viewbinding.ViewBindings
import ru.zenvavo.R

class PagePickerDialog : BaseBottomSheetFragment<PagePickerDialogBinding>() {
    var callback: PagePickerListener? = null

    override fun getTheme(): Int = 2132017904

    override val isFullscreen: Boolean get() = true
    override val collapsedState: Int get() = BottomSheetBehavior.STATE_EXPANDED
    override val isDraggable: Boolean get() = true
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): PagePickerDialogBinding {
        val view = inflater.inflate(2131558764, parent, false)
        // missingId always holds the ID of the lookup about to run, so when one returns null the
        // exception below names exactly that view; container_5 and title_text_2 are checked but
        // not stored in the binding.
        var missingId = 2131361949
        val chooseButton = ViewBindings.findChildViewById(view, R.id.apply_button) as MaterialButton?
        if (chooseButton != null) {
            missingId = 2131361955
            val cancelButton = ViewBindings.findChildViewById(view, R.id.button_cancel) as MaterialButton?
            if (cancelButton != null) {
                missingId = 2131362444
                val closeLayout = ViewBindings.findChildViewById(view, R.id.container_4) as LinearLayout?
                if (closeLayout != null) {
                    missingId = 2131362513
                    if ((ViewBindings.findChildViewById(view, R.id.container_5) as LinearLayout?) != null) {
                        missingId = 2131362670
                        val pagePicker = ViewBindings.findChildViewById(view, R.id.page_picker) as NumberPicker?
                        if (pagePicker != null) {
                            missingId = 2131362899
                            if ((ViewBindings.findChildViewById(view, R.id.title_text_2) as TextView?) != null) {
                                return PagePickerDialogBinding(
                                    view as NestedScrollView,
                                    chooseButton,
                                    cancelButton,
                                    closeLayout,
                                    pagePicker
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) {
        // A key absent from the bundle reads as 0 through getInt.
        val total = requireArguments().getInt("totalPage")
        val current = requireArguments().getInt("currentPage")

        with(binding!!) {
            // The close area and the cancel button both only dismiss the dialog, whatever mode
            // they pass.
            closeLayout.setOnClickListener(PageDialogClickListener(this@PagePickerDialog, 0))
            cancelButton.setOnClickListener(PageDialogClickListener(this@PagePickerDialog, 1))

            val numberPicker = pagePicker
            numberPicker.maxValue = total
            numberPicker.minValue = 1
            // The range is set before the value, so current is applied against bounds of 1 to
            // total.
            numberPicker.value = current

            // The apply button passes this dialog, code 22 and the binding to ClickDispatcher
            // rather than using a dedicated listener.
            chooseButton.setOnClickListener(
                ClickDispatcher(
                    this@PagePickerDialog,
                    22,
                    this
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement PagePickerListener throws ClassCastException here, which
        // is swallowed, so callback keeps its earlier value, null on first attach.
        try {
            callback = context as PagePickerListener
        } catch (e: ClassCastException) {
        }
    }
}
