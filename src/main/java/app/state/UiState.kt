package app.state

/**
 * What an error overlay row shows. The states are `states.ErrorState` (a failure) and
 * `states.EmptyState` (nothing to show).
 */
interface UiState
