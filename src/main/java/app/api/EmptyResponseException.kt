package app.api

/** Thrown when a call that must answer with a body (or a "data" member) got none. */
class EmptyResponseException : RuntimeException()
