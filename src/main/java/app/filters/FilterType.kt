package app.filters

/** How a catalog filter group is shown: a chip list, a section of its own, or a range (amount, year). */
enum class FilterType {
    LIST,
    SECTION,
    AMOUNT,
    YEAR
}
