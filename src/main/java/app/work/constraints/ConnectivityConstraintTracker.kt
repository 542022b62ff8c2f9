/*
 * Tracks network state from the connectivity broadcast. ConstraintTrackers uses this tracker below
 * API 24. readState reads the current state directly. onReceive recomputes the state and passes it
 * to setState, which ignores a value equal to the stored one.
 */
package app.work.constraints

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.work.Logger
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.constraints.NetworkState

/**
 * Private shorthand that forwards to getNetworkState.
 */
private inline val ConnectivityManager.networkState
  get() = getNetworkState()

internal class ConnectivityConstraintTracker(
  context: Context,
  taskExecutor: TaskExecutor
) : BroadcastConstraintTracker<NetworkState>(context, taskExecutor) {

  private val connectivityManager: ConnectivityManager =
    appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  override fun readState(): NetworkState = connectivityManager.networkState

  override val intentFilter: IntentFilter
    get() = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

  // Intents with any other action are ignored.
  override fun onReceive(intent: Intent) {
    if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
      Logger.get().info(NETWORK_STATE_TAG, "Network broadcast received")
      setState(connectivityManager.networkState)
    }
  }

}
