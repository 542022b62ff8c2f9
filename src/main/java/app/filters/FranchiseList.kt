package app.filters

/**
 * Equality follows list contents, compared element by element.
 */
data class FranchiseList(val franchises: List<Franchise>) : DataValue
