/*
 * Restores LibToolbar.SavedState: the base constructor reads its own state first, then the int
 * appended by writeToParcel becomes searchVisible.
 */
package ru.zenvavo.feature.core.ui.view

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<LibToolbar.SavedState> {
    override fun createFromParcel(parcel: Parcel): LibToolbar.SavedState = LibToolbar.SavedState(parcel).apply {
        searchVisible = parcel.readInt() != 0
    }

    override fun newArray(size: Int): Array<LibToolbar.SavedState?> {
        return arrayOfNulls(size)
    }
}
