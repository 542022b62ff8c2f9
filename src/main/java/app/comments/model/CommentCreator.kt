/*
 * Rebuilds a Comment from a Parcel by reading its fields in a fixed order, which must match the
 * order in which they were written.
 */
package app.comments.model

import android.os.Parcel
import android.os.Parcelable
import app.util7.AppUtils
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.comments.data.model.StickyInfo

class CommentCreator : Parcelable.Creator<Comment> {

    /**
     * parentComment and rootId are read as boxed values, so a missing id comes back as null. user
     * is required, because !! throws if it is absent, while voteData and stickyInfo may be null.
     */
    override fun createFromParcel(dest: Parcel): Comment {
        return Comment(
            id = dest.readLong(),
            content = dest.readString() + "",
            createdAt = dest.readLong(),
            commentLevel = dest.readInt(),
            parentComment = dest.readValue(
                Long::class.java.classLoader
            ) as? Long,
            rootId = dest.readValue(
                Long::class.java.classLoader
            ) as? Long,
            postPage = dest.readInt(),
            user = AppUtils.readParcelableCompat(
                dest,
                LibUser::class.java.classLoader,
                LibUser::class.java
            )!!,
            voteData = AppUtils.readParcelableCompat(
                dest,
                VoteData::class.java.classLoader,
                VoteData::class.java
            ),
            relationType = dest.readString() + "",
            relationId = dest.readLong(),
            stickyInfo = AppUtils.readParcelableCompat(
                dest,
                StickyInfo::class.java.classLoader,
                StickyInfo::class.java
            )
        )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<Comment?>? {
        return arrayOfNulls(size)
    }
}
