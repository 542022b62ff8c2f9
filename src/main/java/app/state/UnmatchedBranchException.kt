package app.state

/** Thrown when a title's chapter list has no data. */
class UnmatchedBranchException : Exception()
