package app.catalog

import ru.zenvavo.client.model.person.ExtendedPerson

/** A person, franchise, publisher or character row of a catalog list. */
data class PersonItem(
    val person: ExtendedPerson,
) : CatalogItem
