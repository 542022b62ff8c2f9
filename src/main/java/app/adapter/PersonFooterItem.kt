/*
 * Adapter item that adds an ExtendedPerson to BaseItem's id and visibility flag, with equality and
 * hashing over the base fields plus the person.
 */
package app.adapter

import ru.zenvavo.client.model.person.ExtendedPerson

class PersonFooterItem(
    id: Long,
    visible: Boolean,
    val person: ExtendedPerson
) : BaseItem(id, visible) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonFooterItem) return false

        // The class check runs first, so a PersonItem or PersonHeaderItem holding the same person
        // is never equal to this one.
        if (!super.equals(other)) return false

        if (person != other.person) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + person.hashCode()
        return result
    }
}
