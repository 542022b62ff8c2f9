package api

/** The content type of a site, under the name this package's callers import. */
typealias SiteType = api.ContentType
