package network

/** Thrown when the server answered with an error status. */
class ServerException : RuntimeException()
