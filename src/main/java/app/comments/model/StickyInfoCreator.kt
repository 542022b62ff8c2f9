/*
 * Rebuilds a StickyInfo from a Parcel as a label followed by an optional team, read in that order.
 */
package app.comments.model

import android.os.Parcel
import android.os.Parcelable
import app.util7.AppUtils
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.ui.comments.data.model.StickyInfo

class StickyInfoCreator : Parcelable.Creator<StickyInfo> {

    /**
     * team is read with the compat helper and may be null.
     */
    override fun createFromParcel(src: Parcel): StickyInfo {
        return StickyInfo(
            label = src.readString() + "",
            team = AppUtils.readParcelableCompat(
                src,
                Team::class.java.classLoader,
                Team::class.java
            )
        )
    }

    override fun newArray(size: Int): Array<StickyInfo?> {
        return arrayOfNulls(size)
    }
}
