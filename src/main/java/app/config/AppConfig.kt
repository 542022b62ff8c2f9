package app.config

/** The server configuration, under the name this package's callers import. */
typealias AppConfig = config.ApiConfig
