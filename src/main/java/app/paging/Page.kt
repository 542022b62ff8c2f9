package app.paging

/** A page of a paged API list, under the name its callers import. */
typealias Page<T> = BookmarkPage<T>
