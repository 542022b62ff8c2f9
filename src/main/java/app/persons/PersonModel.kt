package app.persons

/** A row of the person/franchise list: the catalog's person item (the entity page's entries). */
typealias PersonModel = app.catalog.PersonItem
