package teamparcel

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.client.model.team.Team

class TeamCreator : Parcelable.Creator<Team> {
    /** Fields are read in the order Team.writeToParcel writes them. */
    override fun createFromParcel(source: Parcel) = Team(
        source.readLong(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
    )

    override fun newArray(size: Int) = arrayOfNulls<Team?>(size)
}
