/*
 * Publishes the device's network state by registering a callback on the default network with
 * ConnectivityManager. On each capability change or loss, the callback re-reads the whole state
 * through getNetworkState rather than using the callback's arguments. readState uses the same read
 * for the initial value.
 */
package app.work.constraints

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.constraints.NetworkState

/**
 * The network tracker of API 24 and above: it follows the default network's callbacks.
 */
internal class NetworkStateTracker(
  context: Context,
  taskExecutor: TaskExecutor
) : BaseConstraintTracker<NetworkState>(context, taskExecutor) {

  private val connectivityManager: ConnectivityManager =
    appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  /**
   * One callback object is kept, so the unregister call passes the same instance that was
   * registered.
   */
  private val networkCallback = object : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
      Logger.get().debug(NETWORK_STATE_TAG, "Network capabilities changed: $capabilities")
      setState(connectivityManager.getNetworkState())
    }

    override fun onLost(network: Network) {
      Logger.get().debug(NETWORK_STATE_TAG, "Network connection lost")
      setState(connectivityManager.getNetworkState())
    }
  }

  override fun readState(): NetworkState = connectivityManager.getNetworkState()

  override fun startTracking() {
    try {
      Logger.get().debug(NETWORK_STATE_TAG, "Registering network callback")
      connectivityManager.registerDefaultNetworkCallback(networkCallback)
    } catch (e: SecurityException) {
      Logger.get().error(NETWORK_STATE_TAG, "Received exception while registering network callback", e)
    }
  }

  override fun stopTracking() {
    try {
      Logger.get().debug(NETWORK_STATE_TAG, "Unregistering network callback")
      connectivityManager.unregisterNetworkCallback(networkCallback)
    } catch (e: IllegalArgumentException) {
      Logger.get().error(NETWORK_STATE_TAG, "Received exception while unregistering network callback", e)
    }
  }
}
