package states

import app.state.UiState

/** The error overlay's failure state: the load failed, so the row offers a retry. */
object ErrorState : UiState
