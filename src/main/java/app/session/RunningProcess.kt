package app.session

/**
 * One running process of this app: its pid, importance, name and whether it is the app's own
 * default process.
 */
data class RunningProcess(
    val pid: Int,
    val importance: Int,
    val processName: String,
    val isDefaultProcess: Boolean
)
