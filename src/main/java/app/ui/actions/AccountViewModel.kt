package app.ui.actions

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.Toast

/** The similar-titles screen's view model under the name SearchResultsFragment uses. */
typealias AccountViewModel = SimilarMediaViewModel

/** The rows of the list (similar titles, a CoverState placeholder until they load). */
val SimilarMediaViewModel.state: MutableStateFlow<List<Any>> get() = similarMedia

/** The error toasts of the screen. */
val SimilarMediaViewModel.events: Channel<Toast> get() = eventChannel
