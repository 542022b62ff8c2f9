package app.catalog

/** A title row of the catalog and search lists (the bookmark adapters only check its type). */
interface MediaItem2
