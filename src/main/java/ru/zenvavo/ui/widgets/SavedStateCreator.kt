/*
 * Rebuilds ThreeStateCheckbox.SavedState from a parcel: the base constructor reads the view state
 * first, then the int written last by writeToParcel is read back as the check state.
 */
package ru.zenvavo.ui.widgets

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.ui.widgets.ThreeStateCheckbox.SavedState

class SavedStateCreator : Parcelable.Creator<SavedState> {
    override fun createFromParcel(parcel: Parcel): SavedState {
        return SavedState(parcel).also {
            it.state = parcel.readInt()
        }
    }

    override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
    }
}
