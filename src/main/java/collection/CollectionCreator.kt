/*
 * Rebuilds a Collection from a parcel for Android's Parcelable machinery, and makes arrays for it.
 */
package collection

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.collections.data.model.Collection

/**
 * The three flags are read as bytes, with any nonzero byte meaning true. Each readString result is
 * asserted non-null, so a parcel holding a null string there throws.
 */
class CollectionCreator : Parcelable.Creator<Collection> {
    /** Fields are read in the order Collection.writeToParcel writes them. */
    override fun createFromParcel(source: Parcel) = Collection(
        source.readLong(),
        source.readString()!!,
        source.readInt(),
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readByte().toInt() != 0,
        source.readByte().toInt() != 0,
        source.readByte().toInt() != 0,
        source.readParcelable<VoteData>(VoteData::class.java.classLoader),
    )

    override fun newArray(size: Int) = arrayOfNulls<Collection?>(size)
}
