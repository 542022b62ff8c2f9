/*
 * Holds a user's email, linked OAuth entries and confirmation flag. Equality and hashing both use
 * all three fields, so equal instances hash alike.
 */
package app.account

data class AccountData(
    val email: String?,
    val oAuthData: List<OAuthViewData?>?,
    val confirmed: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountData) return false

        if (this.email != other.email) return false
        if (this.confirmed != other.confirmed) return false
        if (this.oAuthData != other.oAuthData) return false

        return true
    }

    override fun hashCode(): Int {
        // A null email or oAuthData hashes to 0 through Kotlin's nullable hashCode extension
        // instead of throwing.
        var result = email.hashCode()
        result = 31 * result + confirmed.hashCode()
        result = 31 * result + oAuthData.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountData(email=$email, confirmed=$confirmed, oAuthData=$oAuthData)"
    }

}
