package app.image

import kotlinx.coroutines.flow.MutableStateFlow

/** The progress of an image fetch, in percent. */
typealias LoadProgress = MutableStateFlow<Int>
