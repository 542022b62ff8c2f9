package ru.zenvavo.client.model.team

open class TeamWithLinks(
    id: Long,
    slugUrl: String,
    name: String,
    cover: String,
    val homepage: String?,
    val twitter: String?,
    val discord: String?
) : Team(id, slugUrl, name, cover) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Team.equals, reached through super, still requires the exact same class. A null link
        // matches only another null.
        if (other !is TeamWithLinks) return false
        if (!super.equals(other)) return false

        if (homepage != other.homepage) return false
        if (twitter != other.twitter) return false
        if (discord != other.discord) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (homepage?.hashCode() ?: 0)
        result = 31 * result + (twitter?.hashCode() ?: 0)
        result = 31 * result + (discord?.hashCode() ?: 0)
        return result
    }
}
