package app.catalog

/** Row of a list that asks the user to sign in. */
object LoginRequiredItem : CatalogItem
