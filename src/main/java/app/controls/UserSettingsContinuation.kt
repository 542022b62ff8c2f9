package app.controls

/**
 * What a user's comment list is sorted by: [apiValue] is the value the API takes as `sort_by`, [title]
 * the label of the controls sheet.
 */
enum class UserSettingsContinuation(@JvmField val apiValue: String, val title: String) {
    ID("id", "По дате"),
    VOTES("votes_up", "По рейтингу");

    companion object {
        /** The values in the order of the controls sheet. */
        @JvmField
        val sheetEntries: List<UserSettingsContinuation> = entries
    }
}
