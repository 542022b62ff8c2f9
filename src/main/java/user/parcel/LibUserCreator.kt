package user.parcel

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.client.model.user.LibUser

class LibUserCreator : Parcelable.Creator<LibUser> {
    override fun newArray(size: Int): Array<LibUser?> {
        return arrayOfNulls(size)
    }

    /**
     * Reads must follow the write order: id, username, avatar, background. A null username becomes
     * the text "null".
     */
    override fun createFromParcel(parcel: Parcel): LibUser {
        return LibUser(
            id = parcel.readLong(),
            username = parcel.readString().toString(),
            avatar = parcel.readString(),
            background = parcel.readString()
        )
    }
}
