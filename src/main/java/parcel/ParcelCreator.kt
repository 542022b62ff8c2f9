/*
 * Rebuilds the app's models from a Parcel, with the class picked once by the kind given at
 * construction. createFromParcel consumes values strictly in sequence, so each argument's position
 * in the code is its read position. newArray answers for the same kind. readIntSet serves both
 * kinds that carry site ids, and any kind not listed throws IllegalArgumentException.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.client.data.model.SiteIds
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.user.Friendship
import ru.zenvavo.client.model.user.Ignore
import ru.zenvavo.client.model.user.PointInfo
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

/**
 * The Parcelable creator of the app's models, one [kind] for each: 0 Media, 3 Friendship,
 * 4 Ignore, 5 PointInfo, 24 SiteIds, 25 Bookmark, 26 Folder, 27 AttachmentData,
 * 28 ControlsSection. Each kind reads the fields in the order its class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * The when result is cast unchecked to T, so a creator typed with another class than its
     * kind's fails only where the caller uses the value.
     */
    override fun createFromParcel(source: Parcel): T {
        return when (kind) {
            0 -> Media(
                source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, source.readString()!!, source.readString()!!, source.readLong(), source.readInt()
            )
            // A nullable long is read as an int flag first: 0 gives null and no long follows.
            // Booleans are ints, where any nonzero value is true.
            3 -> Friendship(
                if (source.readInt() == 0) null else source.readLong(), source.readString(),
                source.readInt() != 0, source.readInt() != 0, source.readInt() != 0
            )
            4 -> Ignore(
                if (source.readInt() == 0) null else source.readLong(), source.readString(),
                source.readInt() != 0, source.readInt() != 0
            )
            // Locals keep the read order, which differs from the constructor order: for the reads
            // "12", "3400", 5, 500, 7 this builds PointInfo(5, 500, "12", "3400", 7).
            5 -> {
                val top = source.readString()
                val totalPoints = source.readString()
                val level = source.readInt()
                val maxLevelPoints = source.readInt()
                PointInfo(level, maxLevelPoints, top, totalPoints, source.readInt())
            }
            24 -> SiteIds(readIntSet(source))
            25 -> Bookmark(source.readLong(), source.readInt())
            // The last field is flagged: 0 gives null and reads no set, otherwise the set's count
            // and ints follow.
            26 -> Folder(
                source.readInt(), source.readString()!!, source.readInt(), source.readInt() != 0,
                source.readInt() != 0, source.readInt(), source.readInt(),
                if (source.readInt() == 0) null else SiteIds(readIntSet(source))
            )
            27 -> AttachmentData(
                source.readString(), source.readString(), source.readString(), source.readInt(),
                source.readInt(), source.readString()!!
            )
            28 -> {
                val title = source.readString()
                val header = source.readInt() != 0
                // Each MenuItem's CREATOR reads its own fields from the same parcel, so the three
                // trailing ints are read only after the whole list.
                val items = if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    ArrayList<MenuItem>(size).apply { repeat(size) { add(MenuItem.CREATOR.createFromParcel(source)) } }
                }
                ControlsSection(title, header, items, source.readInt(), source.readInt(), source.readInt())
            }
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as T
    }

    /**
     * The element type follows the same kind numbers as createFromParcel.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            0 -> arrayOfNulls<Media>(size)
            3 -> arrayOfNulls<Friendship>(size)
            4 -> arrayOfNulls<Ignore>(size)
            5 -> arrayOfNulls<PointInfo>(size)
            24 -> arrayOfNulls<SiteIds>(size)
            25 -> arrayOfNulls<Bookmark>(size)
            26 -> arrayOfNulls<Folder>(size)
            27 -> arrayOfNulls<AttachmentData>(size)
            28 -> arrayOfNulls<ControlsSection>(size)
            else -> throw IllegalArgumentException("Unknown parcel kind $kind")
        } as Array<T?>
    }

    /** The set SiteIds.writeSetToParcel writes: the count, then each int. */
    private fun readIntSet(source: Parcel): LinkedHashSet<Int> {
        val size = source.readInt()
        val set = LinkedHashSet<Int>(size)
        // A repeated int is kept once, so the set may hold fewer than size elements.
        repeat(size) { set.add(source.readInt()) }
        return set
    }
}
