/*
 * View saved state that writes one scroll position into the Parcel after the superclass state;
 * SavedStateCreator supplies its CREATOR.
 */
package ru.zenvavo.ui.widgets

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.pages.ui.SavedStateCreator

class ControlsSectionSavedState : View.BaseSavedState {
    var scrollPosition = 0

    constructor(parcel: Parcel) : super(parcel)

    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(scrollPosition)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = SavedStateCreator()
    }
}
