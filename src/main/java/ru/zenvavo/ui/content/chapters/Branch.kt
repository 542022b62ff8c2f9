/*
 * Describes one branch of a chapter: its ids, dates, moderation, teams, uploader, notify flag,
 * local download path and error, plus open and expiry state. It can be written as JSON through
 * toJson or as a Parcel, and getTeamsText turns its teams into a display line. equals and hashCode
 * replace the data-class versions and use only id, branchId and localPath. Branches that differ in
 * notify or teams therefore still compare equal, while copyWithoutLocalPath yields one unequal to
 * a downloaded original.
 */
package ru.zenvavo.ui.content.chapters

import android.os.Parcel
import android.os.Parcelable
import branch.BranchCreator
import com.bumptech.glide.d_2
import org.json.JSONObject
import ru.zenvavo.client.model.Moderation
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import app.auth2.JsonProvider

data class Branch(
	val id: Long,
	val branchId: Long,
	val formattedDate: String? = null,
	val date: String? = null,
	val dateMillis: Long? = null,
	val moderation: Moderation? = null,
	val teams: Set<Team>? = null,
	val user: LibUser? = null,
	var notify: Boolean = false,
	var localPath: String? = null,
	var error: String? = null,
	val isOpen: Boolean = true,
    val expiredType: Int = 0,
    val expiredAt: String? = null
) : Parcelable, JsonProvider {

	/**
	 * Only id, branchId, formattedDate, date, dateMillis, teams, user and notify go into the JSON.
	 * Moderation, localPath, error, isOpen and the expiry fields are not written.
	 */
	override fun toJson(): JSONObject {
		val jsonObject = JSONObject()
		jsonObject.put("id", id)
		d_2.Z(jsonObject, "branchId", branchId)
		d_2.Z(jsonObject, "formattedDate", formattedDate)
		d_2.Z(jsonObject, "date", date)
		d_2.Z(jsonObject, "dateMillis", dateMillis)
		d_2.Z(jsonObject, "teams", teams)
		d_2.Z(jsonObject, "user", user)
		d_2.Z(jsonObject, "notify", notify)
		return jsonObject
	}

	fun getTeamsText(): String? {
		// Returns null when teams is null or empty. Otherwise it joins the team names, sorted
		// ascending, with " & ", so teams Beta and Alpha give "Alpha & Beta".
		return teams?.takeUnless(Set<*>::isEmpty)?.let {
			buildString {
				it.sortedBy(Team::name).forEachIndexed { index, team ->
					if (index > 0) append(" & ")
					append(team.name)
				}
			}
		}
	}

	override fun equals(other: Any?): Boolean = other is Branch &&
			other.branchId == branchId &&
			other.id == id &&
			other.localPath == localPath

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + branchId.hashCode()
		result = 31 * result + (localPath?.hashCode() ?: 0)
		return result
	}

	fun hasLocalPath(): Boolean = !localPath.isNullOrEmpty()

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeLong(branchId)
		dest.writeString(formattedDate)
		dest.writeString(date)
		// A null dateMillis is written as -1L, so a reader cannot tell it apart from a stored -1.
		dest.writeValue(dateMillis ?: -1L)
		dest.writeParcelable(moderation, flags)
		dest.writeTypedList(teams?.toList())
		dest.writeParcelable(user, flags)
		dest.writeByte(if (notify) 1 else 0)
		dest.writeString(localPath)
		dest.writeString(error)
	}

	companion object {
		@JvmField
		val CREATOR = BranchCreator()

		/**
		 * Returns a branch with every constructor field copied except localPath, which becomes
		 * null, so hasLocalPath is false on the copy.
		 */
		fun copyWithoutLocalPath(branch: Branch): Branch = Branch(
			id = branch.id,
			branchId = branch.branchId,
			formattedDate = branch.formattedDate,
			date = branch.date,
			dateMillis = branch.dateMillis,
			moderation = branch.moderation,
			teams = branch.teams,
			user = branch.user,
			notify = branch.notify,
			localPath = null,
			error = branch.error,
			isOpen = branch.isOpen,
            expiredType = branch.expiredType,
            expiredAt = branch.expiredAt
		)
	}
}
