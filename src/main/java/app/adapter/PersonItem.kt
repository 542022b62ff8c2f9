/*
 * Ordinary person row that wraps an ExtendedPerson on top of BaseItem's id and visibility,
 * comparing and hashing by the base fields and the person.
 */
package app.adapter

import ru.zenvavo.client.model.person.ExtendedPerson

class PersonItem(
    id: Long,
    visible: Boolean,
    val person: ExtendedPerson
) : BaseItem(id, visible) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonItem) return false

        if (!super.equals(other)) return false

        if (person != other.person) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 31 * base hash + person hash, matching the fields equals checks.
        result = 31 * result + person.hashCode()
        return result
    }
}
