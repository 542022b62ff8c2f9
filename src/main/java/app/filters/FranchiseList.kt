/*
 * Wraps a list of franchise entries, each typed as a Person.
 */
package app.filters

import ru.zenvavo.client.model.person.Person

data class FranchiseList(val franchises: List<Person>) : DataValue
