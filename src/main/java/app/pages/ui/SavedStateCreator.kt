/*
 * Rebuilds ControlsSectionSavedState from a parcel: the constructor reads its own fields first,
 * then the next int becomes scrollPosition, so the data must be written in that order.
 */
package app.pages.ui

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.ui.widgets.ControlsSectionSavedState

class SavedStateCreator : Parcelable.Creator<ControlsSectionSavedState> {
    override fun createFromParcel(source: Parcel): ControlsSectionSavedState {
        return ControlsSectionSavedState(source).also { it.scrollPosition = source.readInt() }
    }

    override fun newArray(size: Int): Array<ControlsSectionSavedState?> {
        return kotlin.arrayOfNulls(size)
    }
}
