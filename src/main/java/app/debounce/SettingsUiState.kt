package app.debounce

/** A state flow a screen follows while it is created (its values go to a collector of the screen). */
typealias SettingsUiState = kotlinx.coroutines.flow.Flow<*>
