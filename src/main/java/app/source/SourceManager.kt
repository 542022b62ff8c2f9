package app.source

/** The facade that builds every web API class, under the name this package's callers import. */
typealias SourceManager = api.ApiClient
