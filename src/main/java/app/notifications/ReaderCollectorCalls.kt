package app.notifications

import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.auth2.NetworkInfo2
import java.util.WeakHashMap

/** The state a reader screen keeps beside its views, one per binding. */
private class ReaderScreenState {
    val isConnected = MutableLiveData<NetworkInfo2>()
    var figureMode = false
}

private val screenStates = WeakHashMap<ViewBinding, ReaderScreenState>()

private val ViewBinding.screenState: ReaderScreenState
    get() = synchronized(screenStates) { screenStates.getOrPut(this) { ReaderScreenState() } }

/** The reader screen's connectivity as last applied; the screen shows its offline state from it. */
val ViewBinding.isConnected: MutableLiveData<NetworkInfo2>
    get() = screenState.isConnected

/**
 * Whether the book reader shows its figure (image) view; only then does a return of the network
 * re-enable the reading list's scrolling. Off until the screen switches it on.
 */
var ViewBinding.figureMode: Boolean
    get() = screenState.figureMode
    set(value) { screenState.figureMode = value }
