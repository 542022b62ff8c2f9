/*
 * Carries a user's level and point totals as a Parcelable value with field-by-field equality.
 * writeToParcel writes top, totalPoints, level, maxLevelPoints and currentLevelPoints in that
 * order, which differs from the constructor's order, so a reader must follow the write order.
 */
package ru.zenvavo.client.model.user

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreator

class PointInfo(
    val level: Int,
    val maxLevelPoints: Int,
    val top: String?,
    val totalPoints: String?,
    val currentLevelPoints: Int
) : Parcelable{
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PointInfo> = ParcelCreator<PointInfo>(5)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return (this === other ||
                other is PointInfo &&
                top == other.top &&
                totalPoints == other.totalPoints &&
                level == other.level &&
                maxLevelPoints == other.maxLevelPoints &&
                currentLevelPoints == other.currentLevelPoints)
    }

    override fun toString(): String {
        return (
            "PointInfo(top=" + top
                    + ", totalPoints=" + totalPoints
                    + ", level=" + level
                    + ", maxLevelPoints=" + maxLevelPoints
                    + ", currentLevelPoints=" + currentLevelPoints + ")"
        )
    }

    /**
     * Null strings count as 0. Example: top and totalPoints null, level 2, maxLevelPoints 100,
     * currentLevelPoints 40 gives 0, 0, 2, 2*31+100=162, 162*31+40=5062.
     */
    override fun hashCode(): Int {
        var result = (top?.hashCode()?:0)
        result = result*31+(totalPoints?.hashCode()?:0)
        result = result*31+level
        result = result*31+maxLevelPoints
        result = result*31+currentLevelPoints
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(top)
        dest.writeString(totalPoints)
        dest.writeInt(level)
        dest.writeInt(maxLevelPoints)
        dest.writeInt(currentLevelPoints)
    }
}
