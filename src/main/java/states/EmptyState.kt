package states

import app.state.UiState

/** The error overlay's empty state: the load succeeded but there is nothing to show. */
object EmptyState : UiState
