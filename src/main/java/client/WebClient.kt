package client

/** The facade that builds every web API class, under the name this package's callers import. */
typealias WebClient = api.ApiClient
