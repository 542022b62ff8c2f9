package app.pages.ui

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.ui.widgets.ControlsSectionView
import ru.zenvavo.ui.widgets.ControlsSectionView.SavedState

class SavedStateCreator : Parcelable.Creator<ControlsSectionView.SavedState> {
    override fun createFromParcel(source: Parcel): SavedState {
        // Reads must follow the written order, with the base fields first and then scrollPosition.
        return SavedState(source).also { it.scrollPosition = source.readInt() }
    }

    override fun newArray(size: Int): Array<SavedState?> {
        return kotlin.arrayOfNulls(size)
    }
}
