package app.notice

/**
 * The period of the top-views lists: [id] is the period the API takes (and the
 * "currently_reading" setting stores, default "day"), [title] the text shown in the toolbar.
 */
enum class SourceEntry(val id: String, val title: String) {
    DAY("day", "За день"),
    WEEK("week", "За неделю"),
    MONTH("month", "За месяц");

    val key: String
        get() = id
}
