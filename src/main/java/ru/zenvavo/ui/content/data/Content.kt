/*
 * Abstract parcelable base for content items with an id, an optional title and a replaceable
 * optional list of branches; subclasses supply the cover URL, slug and JSON form. Equality and
 * hashing use only id and branches, so two items of different subclasses with equal id and
 * branches compare equal, and title never matters.
 */
package ru.zenvavo.ui.content.data

import android.os.Parcelable
import org.json.JSONObject
import ru.zenvavo.ui.content.chapters.Branch

abstract class Content(
    open val id: Long,
    open val title: String?,
    open var branches: List<Branch>?,
) : Parcelable {

    /**
     * Returns null when branches is null or when no branch has a matching branchId.
     */
    fun findBranch(branchId: Long?) = branches?.find { it.branchId == branchId }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content) return false

        if (id != other.id) return false
        if (branches != other.branches) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (branches?.hashCode() ?: 0)
        return result
    }

    fun hasTitle() = !title.isNullOrEmpty()

    abstract val coverUrl: String

    abstract val slug: String

    abstract fun toJson(branchId: Long?) : JSONObject

}
