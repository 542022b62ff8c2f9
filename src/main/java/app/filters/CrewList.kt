/*
 * Holds a list of persons together with a single contributor role for the whole list.
 */
package app.filters

import app.comments2.ContributorRole
import ru.zenvavo.client.model.person.Person

data class CrewList(val persons: List<Person>, val role: ContributorRole) : DataValue
