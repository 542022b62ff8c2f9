/*
 * Rebuilds a Chapter from a Parcel by reading id, branch list, local path, volume, number, name,
 * item number, progress, branch id, a flag byte and error in that order. The order must match how
 * the Chapter was written. A null volume, number or name becomes the text "null".
 */
package chapter

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter

class ChapterCreator : Parcelable.Creator<Chapter> {
    override fun createFromParcel(parcel: Parcel): Chapter {
        return Chapter(
            id = parcel.readLong(),
            branches2 = parcel.createTypedArrayList(Branch.CREATOR),
            localPath = parcel.readString(),
            volume = "${parcel.readString()}",
            number = "${parcel.readString()}",
            name = "${parcel.readString()}",
            itemNumber = parcel.readInt(),
            progress = parcel.readInt(),
            branchId = parcel.readLong(),
            withBranches = parcel.readByte().toInt() != 0,
            error = parcel.readString(),
        )
    }

    /**
     * Each slot of the returned array starts as null.
     */
    override fun newArray(size: Int) = arrayOfNulls<Chapter?>(size)
}
