package app.util3

/** The one API failure class, under the name this package's callers import. */
typealias ApiException = app.api.ApiException
