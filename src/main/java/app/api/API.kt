package app.api

/** The server configuration, under the name this package's callers import. */
typealias API = config.ApiConfig
