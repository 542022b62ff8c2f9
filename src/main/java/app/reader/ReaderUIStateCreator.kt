/*
 * Rebuilds a ReaderUIState from a Parcel. The chapter and branch are read through a compatibility
 * helper that uses each class's own class loader, and progress, position and total are read after
 * them.
 */
package app.reader

import android.os.Parcel
import android.os.Parcelable
import app.util7.AppUtils
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.ReaderUIState

/**
 * Fields must be read in the same order they were written: title, chapter, branch, one float,
 * then two ints.
 */
class ReaderUIStateCreator : Parcelable.Creator<ReaderUIState> {
    override fun createFromParcel(parcel: Parcel): ReaderUIState = ReaderUIState(
        title = parcel.readString(),
        chapter = AppUtils.readParcelableCompat(
            parcel,
            loader = Chapter::class.java.classLoader,
            type = Chapter::class.java
        ),
        branch = AppUtils.readParcelableCompat(
            parcel,
            loader = Branch::class.java.classLoader,
            type = Branch::class.java
        ),
        progress = parcel.readFloat(),
        position = parcel.readInt(),
        total = parcel.readInt(),
    )

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<ReaderUIState?> = arrayOfNulls(size)
}
