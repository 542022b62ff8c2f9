/*
 * A mutable vote tally: up and down counts plus the current user's vote, which may be null.
 * formatVotes builds a Russian summary of the counts. The parcel code stores the nullable vote
 * behind an int presence flag, and the creator reads it back in the same order.
 */
package ru.zenvavo.client.model

import android.os.Parcel
import android.os.Parcelable

data class VoteData(
        var up: Int,
        var down: Int,
        var user: Int?
): Parcelable {
        /** The names the vote rows read: likes (= up), dislikes (= down), userVote (= user). */
        val likes: Int get() = up
        val dislikes: Int get() = down
        val userVote: Int? get() = user

        fun formatVotes(): String {
                // The word form depends on the count: 1 gives плюс, 2 to 4 give плюса, and any
                // other value, such as 0, 5 or 21, gives плюсов; up = 3 yields "3 плюса".
                val up = "$up ${if ((up == 1)) "плюс" else if (up in 1..4) "плюса" else "плюсов" }"
                val down = "$down ${if ((down == 1)) "минус" else if (down in 1..4) "минуса" else "минусов" }"
                // For up = 1 and down = 7 the result is "1 плюс, 7 минусов".
                return "$up, $down"
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(up)
                dest.writeInt(down)
                // Nullable value: a presence flag, then the value itself
                val user = user
                if (user == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1)
                        dest.writeInt(user)
                }
        }

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<VoteData> = object : Parcelable.Creator<VoteData> {
                        override fun createFromParcel(source: Parcel) = VoteData(
                                source.readInt(),
                                source.readInt(),
                                if (source.readInt() == 0) null else source.readInt()
                        )

                        override fun newArray(size: Int) = arrayOfNulls<VoteData>(size)
                }
        }
}
