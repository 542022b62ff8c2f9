package network

/** The network failure class, under the name this package's callers import. */
typealias ConnectionException = app.api.NetworkError
