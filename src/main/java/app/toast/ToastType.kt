package app.toast

/** Kind of an in-app toast; picks its icon, colour and background. */
enum class ToastType {
    ERROR,
    INFO,
    SUCCESS,
    WARNING,
}
