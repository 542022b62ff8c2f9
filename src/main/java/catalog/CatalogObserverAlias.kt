package catalog

/** The catalog title list's change observer under the name the filter adapter imports. */
internal typealias CatalogObserver = CatalogObserver2
