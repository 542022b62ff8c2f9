package app.controls

/**
 * What a user's comment list is sorted by: [c] is the value the API takes as `sort_by`, [title]
 * the label of the controls sheet.
 */
enum class UserSettingsContinuation(@JvmField val c: String, val title: String) {
    ID("id", "По дате"),
    VOTES("votes_up", "По рейтингу");

    companion object {
        /** The values in the order of the controls sheet. */
        @JvmField
        val f: List<UserSettingsContinuation> = entries
    }
}
