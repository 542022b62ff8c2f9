package model

/**
 * How a filter group is shown: a tag list, a section of checkboxes, a number range or a year range.
 */
enum class FilterType {
    LIST,
    SECTION,
    AMOUNT,
    YEAR
}
