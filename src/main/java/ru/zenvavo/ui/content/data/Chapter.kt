/*
 * Models one chapter as Content with volume, number, name, position, reading progress, error and a
 * list of branches. It is built either directly or from a JSON object whose branches array is
 * parsed into Branch objects that share the chapter's localPath. hasBranches decides whether the
 * choice of branch matters, findBranch and findBranchFor pick a branch, and toJson uses the same
 * rules to write either all branches or just one. The branches property reads and writes
 * branches2, so both names see the same list.
 */
package ru.zenvavo.ui.content.data

import android.os.Parcel
import android.os.Parcelable
import chapter.ChapterCreator
import com.bumptech.glide.d_2
import org.json.JSONArray
import org.json.JSONObject
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch

data class Chapter(
    override val id: Long,
    var branches2: List<Branch>? = null,
    var localPath: String? = null,
    val volume: String,
    val number: String,
    val name: String = "",
    var itemNumber: Int = 0,
    var progress: Int = -1,
    val branchId: Long = -1,
    val withBranches: Boolean = false,
    var error: String? = null
) : Content(id, localPath, branches2), Parcelable {

	/**
	 * getLong and getString throw JSONException when id, volume, number or name is missing.
	 * itemNumber and withBranches fall back to 0 and false, and progress and branchId keep their
	 * -1 defaults.
	 */
	constructor(itemType: Int, localPath: String?, json: JSONObject) : this(
		id = json.getLong("id"),
		branches2 = json.optJSONArray("branches").parseBranches(itemType, localPath),
		localPath = localPath,
		volume = json.getString("volume"),
		number = json.getString("number"),
		name = json.getString("name"),
		itemNumber = json.optInt("itemNumber"),
		withBranches = json.optBoolean("withBranches"),
		error = d_2.z("error", json)
	)

	override var branches: List<Branch>?
		get() = branches2
		set(value) {
			branches2 = value
		}

	override val title: String? get() {
		return localPath
	}

    override val slug: String get() {
        return number
    }

    override val coverUrl: String get() {
        return volume
    }

	/** Whether this chapter has been downloaded (it has a local path). */
	fun hasLocalPath(): Boolean = !localPath.isNullOrEmpty()

	/**
	 * True when there are at least two branches or withBranches is set. A single branch, an empty
	 * list or null branches give false unless the flag is set.
	 */
	fun hasBranches(): Boolean = branches?.let { it.size > 1 } ?: false || withBranches

	/**
	 * When hasBranches is true and targetId is positive, the one-argument lookup runs first. If it
	 * returns null, preferLocal picks the first downloaded branch, falling back to the first
	 * branch. In every other case the first branch is used. Example: three branches, targetId 7
	 * with no match, preferLocal true and only the second downloaded gives the second branch;
	 * targetId 0 gives the first.
	 */
	fun findBranch(targetId: Long, preferLocal: Boolean): Branch? {
		val branch = if (hasBranches() && targetId > 0) {
			findBranch(targetId) ?: run {
				if (preferLocal) branches?.firstOrNull { it.hasLocalPath() } ?: branches?.firstOrNull()
				else branches?.firstOrNull()
			}
		} else {
			branches?.firstOrNull()
		}

		return branch
	}

    /**
     * A null branch maps to targetId 0 and preferLocal false, which yields the first branch.
     */
    fun findBranchFor(branch: Branch?): Branch? {
        return findBranch(branch?.branchId ?: 0, branch?.hasLocalPath() ?: false)
    }

    override fun toJson(selectedBranchId: Long?): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("volume", volume)
        jsonObject.put("number", number)
        jsonObject.put("name", name)
        jsonObject.put("itemNumber", itemNumber)
		val branchesArray = JSONArray()
		// A null or -1 id writes every branch. Any other id writes at most one: the looked-up
		// branch, or the first branch when the lookup fails or hasBranches is false.
		if (selectedBranchId == null || selectedBranchId == -1L) {
			branches?.forEach {
				branchesArray.put(it.toJson())
			}
		} else {
			val chosenBranch = if (hasBranches()) findBranch(selectedBranchId) ?: branches?.firstOrNull()
			else null

			val screenBranch = chosenBranch ?: branches?.firstOrNull()
			screenBranch?.let {
				branchesArray.put(it.toJson())
			}
		}
		jsonObject.put("branches", branchesArray)
		jsonObject.put("withBranches", hasBranches())
		// When branches or error is null, org.json's put removes the key, so totalBranchesSize or
		// error is absent rather than null.
		jsonObject.put("totalBranchesSize", branches?.size)
        jsonObject.put("error", error)
        return jsonObject
    }

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Chapter) return false
		if (!super.equals(other)) return false

		if (volume != other.volume) return false
		if (number != other.number) return false
		if (name != other.name) return false
		if (itemNumber != other.itemNumber) return false
		if (progress != other.progress) return false
		if (localPath != other.localPath) return false
		if (withBranches != other.withBranches) return false
		if (error != other.error) return false

		return true
	}

	/**
	 * Starts from Content's hash and mixes in the fields that equals compares. progress,
	 * itemNumber, localPath and error are var, so changing them changes the hash.
	 */
	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + volume.hashCode()
		result = 31 * result + number.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + itemNumber
		result = 31 * result + progress
		result = 31 * result + (localPath?.hashCode() ?: 0)
		result = 31 * result + withBranches.hashCode()
		result = 31 * result + (error?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "Chapter(id=$id, branches=$branches2, localPath=$localPath, volume=$volume, number=$number, name=$name, itemNumber=$itemNumber, progress=$progress, branchId=$branchId, withBranches=$withBranches, error=$error)"
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeTypedList(branches2?.toList())
		dest.writeString(localPath)
		dest.writeString(volume)
		dest.writeString(number)
		dest.writeString(name)
		dest.writeInt(itemNumber)
		dest.writeInt(progress)
		dest.writeLong(branchId)
		dest.writeByte(if (withBranches) 1 else 0)
		dest.writeString(error)
	}

	companion object {

		private fun JSONArray?.parseBranches(
			itemType: Int,
			localPath: String?
		): List<Branch>? {
			if (this == null) return null
			// A missing array gives null and an empty one gives an empty list, so callers can tell
			// the two cases apart.
			if (length() <= 0) return emptyList()

			// Every entry must be an object, or getJSONObject throws. A branchId that is missing,
			// non-numeric or not positive becomes -1, so "42" gives 42 and "0" gives -1. Every
			// branch gets the chapter's localPath. user comes from a nested user object with an
			// id, or else from the entry's own username with id -1, or else is null.
			return (0 until length())
				.asSequence()
				.map { getJSONObject(it) }
				.map { json ->
					Branch(
						id = json.getLong("id"),
						branchId = d_2.z("branchId", json)?.toLongOrNull()?.takeIf { it > 0 } ?: -1L,
						formattedDate = d_2.z("formattedDate", json),
						date = d_2.z("date", json),
						dateMillis = d_2.z("dateMillis", json)?.toLongOrNull(),
						teams = json.optJSONArray("teams")?.let { teamsArray ->
							(0 until teamsArray.length()).map { Team(teamsArray.getJSONObject(it), itemType) }.toSet()
						},
						user = json.optJSONObject("user")?.userFromJson() ?: json.userFromValue(),
						notify = json.optBoolean("notify"),
						localPath = localPath
					)
				}
				.toMutableList()
		}

		/**
		 * A missing id or an id of -1 returns null, so the caller falls back to userFromValue. A
		 * missing username becomes an empty string.
		 */
		private fun JSONObject.userFromJson(): LibUser? {
			val id = optLong("id", -1).takeIf { it != -1L } ?: return null
			val nickname = d_2.z("username", this) ?: ""
			return LibUser(id = id, username = nickname)
		}

		/**
		 * Builds a user with id -1 from the entry's own username, or returns null when there is
		 * none.
		 */
		private fun JSONObject.userFromValue(): LibUser? {
			val nickname = d_2.z("username", this) ?: return null
			return LibUser(id = -1L, username = nickname)
		}

		@JvmField
		val CREATOR = ChapterCreator()

		/**
		 * Returns a chapter with every field copied except localPath, which is set to null. The
		 * branches list reference is shared with the original, not duplicated.
		 */
		fun copy(chapter: Chapter): Chapter = Chapter(
			id = chapter.id,
			branches2 = chapter.branches2,
			localPath = null,
			volume = chapter.volume,
			number = chapter.number,
			name = chapter.name,
			itemNumber = chapter.itemNumber,
			progress = chapter.progress,
			branchId = chapter.branchId,
			withBranches = chapter.withBranches,
			error = chapter.error
		)
	}
}
