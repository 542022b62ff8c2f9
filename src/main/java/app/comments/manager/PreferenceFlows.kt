package app.comments.manager

import app.prefs.PreferenceProperty
import kotlinx.coroutines.flow.Flow

/** The preference's values as a flow (its current value first). */
internal fun <T> PreferenceProperty<T>.asFlow(): Flow<T> = flow
