package app.details

/** The counts block of a title's details; for now the number of covers. */
data class Filter(val covers: Int)
