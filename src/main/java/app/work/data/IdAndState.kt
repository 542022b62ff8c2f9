/*
 * Holds a nullable string id and an integer state, treats two instances as equal when both fields
 * match, and prints the state through ApiUtils.stateName.
 */
package app.work.data

import enums.EnumSupport
import util.ApiUtils

class IdAndState {
    @JvmField
    var id: String? = null

    @JvmField
    var state: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        if (id != other.id) return false
        return state == other.state
    }

    override fun hashCode(): Int {
        // Combines the id hash with EnumSupport.hashOf(state) using a multiplier of 31; id must be
        // set, since id!! throws on null.
        var result = id!!.hashCode()
        result = 31 * result + EnumSupport.hashOf(state)
        return result
    }

    override fun toString(): String {
        return "IdAndState(id=$id, state=${ApiUtils.stateName(state)})"
    }
}
