/*
 * Carries one comment's data (text, timestamp, nesting level, parent and root ids, page, author,
 * votes, the relation type and id it belongs to, and optional sticky info) and makes it
 * Parcelable, with CommentCreator as CREATOR. Equality, hashing and toString cover all twelve
 * fields, so two instances are equal only when every field matches. voteData is the only mutable
 * field.
 */
package ru.zenvavo.ui.comments.data.model

import android.os.Parcel
import android.os.Parcelable
import app.comments.model.CommentCreator
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser

class Comment(
	@JvmField
	val id: Long,
	val content: String,
	val createdAt: Long,
	val commentLevel: Int,
	val parentComment: Long?,
	val rootId: Long?,
	val postPage: Int,
	val user: LibUser,
	var voteData: VoteData?,
	val relationType: String,
	val relationId: Long,
	val stickyInfo: StickyInfo?
) : Parcelable {

    /**
     * Builds a placeholder comment known only by id, author and relation: empty content, createdAt
     * and level 0, and no parent, votes or sticky info. rootId defaults to null and postPage to 1.
     */
    constructor(
		id: Long,
		rootId: Long? = null,
		postPage: Int = 1,
		user: LibUser,
		relationType: String,
		relationId: Long
	) : this(id, "", 0, 0, null, rootId, postPage, user, null, relationType, relationId, null)

	override fun describeContents() = 0

	/**
	 * Any reader of this parcel must take the fields back in exactly this order. The nullable
	 * Longs go through writeValue so that null can be recorded as well as a number.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeString(content)
		dest.writeLong(createdAt)
		dest.writeInt(commentLevel)
		dest.writeValue(parentComment)
		dest.writeValue(rootId)
		dest.writeInt(postPage)
		dest.writeParcelable(user, flags)
		dest.writeParcelable(voteData, flags)
		dest.writeString(relationType)
		dest.writeLong(relationId)
		dest.writeParcelable(stickyInfo, flags)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Comment) return false
		if (id != other.id) return false
		if (content != other.content) return false
		if (createdAt != other.createdAt) return false
		if (commentLevel != other.commentLevel) return false
		if (parentComment != other.parentComment) return false
		if (rootId != other.rootId) return false
		if (postPage != other.postPage) return false
		if (user != other.user) return false
		if (voteData != other.voteData) return false
		if (relationType != other.relationType) return false
		if (relationId != other.relationId) return false
		if (stickyInfo != other.stickyInfo) return false
		return true
	}

	/**
	 * Mixes in every field that equals compares. Because voteData is var, updating it changes the
	 * hash, so it should not be changed while the comment is a key in a hash-based set or map.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + content.hashCode()
		result = 31 * result + createdAt.hashCode()
		result = 31 * result + commentLevel
		result = 31 * result + (parentComment?.hashCode() ?: 0)
		result = 31 * result + (rootId?.hashCode() ?: 0)
		result = 31 * result + postPage
		result = 31 * result + user.hashCode()
		result = 31 * result + (voteData?.hashCode() ?: 0)
		result = 31 * result + relationType.hashCode()
		result = 31 * result + relationId.hashCode()
		result = 31 * result + (stickyInfo?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "Comment(id=$id, content=$content, createdAt=$createdAt, commentLevel=$commentLevel, parentComment=$parentComment, rootId=$rootId, postPage=$postPage, user=$user, voteData=$voteData, relationType=$relationType, relationId=$relationId, stickyInfo=$stickyInfo)"
	}

	companion object { @JvmField val CREATOR = CommentCreator() }
}
