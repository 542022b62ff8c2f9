package app.catalog

/**
 * A row of a catalog list (titles, teams, users, persons).
 */
interface CatalogItem
