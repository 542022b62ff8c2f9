package app.api

/** Thrown when a request needs a signed-in user and there is none. */
class UnauthorizedError : RuntimeException()
