package app.ui.actions

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.Channel
import ru.zenvavo.LibApp
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.client.model.Toast

/** The similar-titles screen's view model under the name SearchResultsFragment uses. */
typealias AccountViewModel = SimilarMediaViewModel

/** The rows of the list (similar titles, a CoverState placeholder until they load). */
val SimilarMediaViewModel.state: MutableStateFlow<List<Any>> get() = similarMedia

/** The error toasts of the screen. */
val SimilarMediaViewModel.events: Channel<Toast> get() = eventChannel

/** The device's network state, checked before a vote is sent. */
object NetworkState {
    /** Whether the active network reaches the internet. */
    fun isConnected(): Boolean {
        val manager = LibApp.appContext.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}

/** The network state the screen checks before sending a vote. */
val SimilarMediaViewModel.connectivity: NetworkState get() = NetworkState
