package app.api

import java.io.IOException

/** Thrown when a request could not reach the server (no connection, timeout). */
class NetworkError : IOException()
