/*
 * Rebuilds a Branch from a Parcel for Android's Parcelable machinery. It reads eleven values in a
 * fixed order and passes them to the Branch constructor by name.
 */
package branch

import android.os.Parcel
import android.os.Parcelable
import ru.zenvavo.client.model.Moderation
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch

class BranchCreator : Parcelable.Creator<Branch> {
    /**
     * Fields are read in the order Branch.writeToParcel writes them; a stored dateMillis of -1
     * stands for none.
     */
    override fun createFromParcel(source: Parcel): Branch {
        // Branch's class loader is used to read the boxed dateMillis and the nested Moderation and
        // LibUser parcelables.
        val loader = Branch::class.java.classLoader
        val id = source.readLong()
        val branchId = source.readLong()
        val formattedDate = source.readString()
        val date = source.readString()
        // Example: a stored 5000 comes back as 5000, a stored -1 becomes null, and a stored null
        // stays null.
        val dateMillis = (source.readValue(loader) as Long?)?.takeIf { it != -1L }
        val moderation = source.readParcelable<Moderation>(loader)
        // The list becomes a set, so equal teams collapse into one entry; a null list stays null.
        val teams = source.createTypedArrayList(Team.CREATOR)?.toSet()
        val user = source.readParcelable<LibUser>(loader)
        val notify = source.readByte().toInt() != 0
        val localPath = source.readString()
        val error = source.readString()
        return Branch(
            id = id,
            branchId = branchId,
            formattedDate = formattedDate,
            date = date,
            dateMillis = dateMillis,
            moderation = moderation,
            teams = teams,
            user = user,
            notify = notify,
            localPath = localPath,
            error = error,
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<Branch?>(size)
}
