/*
 * A checkbox driven by an integer state instead of the checked flag, where 0 is unchecked, 1 is
 * checked and 2 is indeterminate. Every assignment to state goes through a setter that calls
 * updateButton, which picks a drawable and a tint for the current value. toggle advances the state
 * and reports it to the listener. The state survives view recreation through SavedState, which is
 * written in writeToParcel and read back by SavedStateCreator in the same order.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.di.ResourceIds
import app.pages.ui.OnPositionListener
import app.work.data.ThemeAttrs
import ru.zenvavo.R

class ThreeStateCheckbox(context: Context, attrs: AttributeSet?) :
    AppCompatCheckBox(context, attrs) {
    var state = DEFAULT_STATE
        set(value) {
            field = value
            updateButton()
        }

    var onStateChangedListener: OnPositionListener? = null

    private val checkedColor = ColorStateList.valueOf(context.getColor(R.color.green))
    private val indeterminateColor =
        ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorSecondary))
    private val ignoredColor: ColorStateList
    var uncheckedColor: ColorStateList =
        ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorOnSurface))
    var useIgnore = true

    init {
        val arr = context.obtainStyledAttributes(
            attrs,
            ResourceIds.threeStateCheckboxAttrs,
            0,
            0
        )
        // Index 2 of the styled array is useIgnore, 0 is the ignored tint and 1 is the starting
        // state. useIgnore and ignoredColor are assigned before state because the state setter
        // calls updateButton, which reads both.
        useIgnore = arr.getBoolean(2, true)
        ignoredColor = arr.getColorStateList(0)
            ?: ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorOnError))
        state = arr.getInt(1, DEFAULT_STATE)
        arr.recycle()
        updateButton()
    }

    private fun updateButton() {
        setButtonTintList(
            when (state) {
                // With useIgnore true, state 1 shows the normal box with checkedColor. With it
                // false, state 1 shows the gray box tinted with ignoredColor.
                1 -> {
                    setButtonDrawable(
                        if (useIgnore) {
                            R.drawable.ic_material_check_box
                        } else {
                            R.drawable.ic_material_check_box_gray
                        }
                    )
                    if (useIgnore) {
                        checkedColor
                    } else {
                        ignoredColor
                    }
                }

                2 -> {
                    setButtonDrawable(R.drawable.ic_material_indeterminate_check_box)
                    indeterminateColor
                }

                else -> {
                    setButtonDrawable(R.drawable.ic_material_check_box_blank)
                    uncheckedColor
                }
            }
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State objects not created by this class go to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Assigning through the setter also redraws the button.
        this.state = state.state
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).also {
            it.state = this.state
        }
    }

    override fun toggle() {
        // Cycle: 0 goes to 1, and 1 goes to 2 when useIgnore is true or back to 0 when it is
        // false. A state of 2, or any other value, returns to 0.
        state = if (state == 0) {
            1
        } else if (state == 1 && useIgnore) {
            2
        } else {
            0
        }
        // The new state value is passed as the listener's position argument.
        onStateChangedListener?.onPositionSelected(state)
        updateButton()
    }

    // The checked flag is not used; the visual state is driven by [state].
    override fun setChecked(checked: Boolean) {}

    companion object {
        const val DEFAULT_STATE = 0
    }

    class SavedState : View.BaseSavedState {
        var state: Int = DEFAULT_STATE

        /**
         * Used by SavedStateCreator, and the base class reads its own state from the parcel before
         * the int.
         */
        constructor(parcel: Parcel?) : super(parcel)

        @Suppress("RedundantVisibilityModifier")
        public constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The int goes after the base state, matching the read order in SavedStateCreator.
            out.writeInt(state)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = SavedStateCreator()
        }
    }
}
