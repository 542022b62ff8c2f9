package app.core

/** The server configuration, under the name this package's callers import. */
typealias ApiConfig = config.ApiConfig
