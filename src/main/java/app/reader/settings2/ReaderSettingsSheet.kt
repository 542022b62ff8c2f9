/*
 * Shows a full-screen bottom sheet holding one slider whose value, bounds and direction come from
 * the fragment's arguments. createBinding inflates the layout and checks its required children;
 * onBindView then sets the slider's range, value, direction and tinted thumb, and attaches the
 * change listener last.
 */
package app.reader.settings2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.actions.ClickHandler
import ui.base.BaseBottomSheetFragment
import app.ui.binding.SliderScrollBinding
import app.utils.resolveColorAttr
import com.google.android.material.slider.Slider

class ReaderSettingsSheet :
    BaseBottomSheetFragment<SliderScrollBinding>() {

    /**
     * Each argument is read on first access, so these must not be touched before the arguments are
     * set; they come back as Any and are cast where used.
     */
    val value by lazy(ArgumentReader(this, 0))
    val minValue by lazy(ArgumentReader(this, 1))
    val maxValue by lazy(ArgumentReader(this, 2))
    val isRtl by lazy(ArgumentReader(this, 3))

    override fun getTheme(): Int = 2132017904

    override val isFullscreen: Boolean = true
    override val collapsedState: Int = 3
    override val isDraggable: Boolean = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SliderScrollBinding {
        val view = inflater.inflate(2131558763, container, false)
        // Идентификатор обязательного View, которое проверяется последним
        var id = 2131362444
        val layout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362444)
        if (layout != null) {
            id = 2131362513
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362513) != null) {
                id = 2131362801
                val slider = ViewBindings.findChildViewById<Slider>(view, 2131362801)
                if (slider != null) {
                    id = 2131362899
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362899) != null) {
                        return SliderScrollBinding(view as NestedScrollView, layout, slider)
                    }
                }
            }
        }
        // This is reached only when a child is missing; id then holds that child's id, so the
        // message names the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // createBinding must already have produced the binding; a null binding throws here.
        val binding = binding!!

        with(binding) {
            actionLayout.setOnClickListener(ClickHandler(21, this@ReaderSettingsSheet))

            // The slider's layout direction follows isRtl, so the track runs right to left when it
            // is set.
            val direction = if (isRtl as Boolean) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

            with(slider) {
                direction.also { layoutDirection = it }

                // minOf and maxOf order the bounds, so min 10 with max 2 still gives a range from
                // 2 to 10.
                valueFrom = minOf((minValue as Number).toInt().toFloat(), (maxValue as Number).toInt().toFloat())
                valueTo = maxOf((maxValue as Number).toInt().toFloat(), (minValue as Number).toInt().toFloat())
                // The value is kept within the slider range, so a value of 150 with max 100 becomes 100.
                value = minOf(
                    (this@ReaderSettingsSheet.value as Number).toInt().toFloat(),
                    valueTo
                ).coerceAtLeast(valueFrom)

                val drawable = requireContext().getDrawable(2131231126)

                // A missing drawable leaves the default thumb; otherwise the drawable is tinted
                // with the theme color first.
                drawable?.let {
                    it.setTint(resolveColorAttr(requireContext(), 2130968879))
                    setCustomThumbDrawable(it)
                }

                // The listener is added after the initial value is set, so that assignment does
                // not reach it.
                addOnChangeListener(SliderValueListener(this@ReaderSettingsSheet))
            }
        }
    }
}
