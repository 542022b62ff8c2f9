/*
 * Holds an optional label and team for a comment's sticky state and parcels them, label then team,
 * which is the order StickyInfoCreator must read them in.
 */
package ru.zenvavo.ui.comments.data.model

import android.os.Parcel
import android.os.Parcelable
import app.comments.model.StickyInfoCreator
import ru.zenvavo.client.model.team.Team

class StickyInfo(
    val label: String?,
    val team: Team?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeParcelable(team, flags)
    }

    companion object { @JvmField val CREATOR = StickyInfoCreator() }
}
