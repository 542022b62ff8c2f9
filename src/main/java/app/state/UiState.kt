package app.state

/** What an error overlay shows. */
enum class UiState {
    LOADING,
    EMPTY,
    ERROR,
}
