package api

/** The holder of the chosen site, under the name this package's callers import. */
typealias ApiSource = api.SourceResolver
