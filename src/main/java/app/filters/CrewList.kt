package app.filters

import app.comments2.ContributorRole

/**
 * Equality compares both the persons and the role.
 */
data class CrewList(val persons: List<Person>, val role: ContributorRole) : DataValue
