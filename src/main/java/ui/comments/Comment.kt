package ui.comments

/**
 * A row of a threaded comment list as the thread-marker decoration draws it: how many reply
 * markers it carries, how deep it is nested and whether its markers are drawn faded.
 */
interface Comment {
    fun markerCount(): Int

    fun depth(): Int

    val isFaded: Boolean
}
