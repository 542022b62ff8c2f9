package app.network

/** The web client that sends the app's HTTP requests, under the name this package's callers import. */
typealias ApiClient = network.ApiClient
