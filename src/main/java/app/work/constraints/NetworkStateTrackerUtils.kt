/*
 * Builds a NetworkState snapshot of the active network: whether it is connected, validated,
 * metered and not roaming.
 */
package app.work.constraints

import android.Manifest.permission
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.annotation.RequiresPermission
import androidx.work.Logger
import app.constraints.NetworkState

/**
 * Log tag shared by network state helpers and trackers.
 */
val NETWORK_STATE_TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

@JvmName("getNetworkState")
@RequiresPermission(permission.ACCESS_NETWORK_STATE)
internal fun ConnectivityManager.getNetworkState(): NetworkState {
  val activeNetworkInfo = activeNetworkInfo
  // With no active network info, the network counts as not connected.
  val isConnected = activeNetworkInfo?.isConnected == true
  // Both a null capabilities result and a SecurityException give false; the exception is also
  // logged.
  val isValidated: Boolean = try {
    val network = activeNetwork
    val networkCapabilities = getNetworkCapabilities(network)
    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
  } catch (e: SecurityException) {
    Logger.get().warning(NETWORK_STATE_TAG, "Unable to validate active network", e)
    false
  }
  val isMetered = isActiveNetworkMetered
  val isNotRoaming: Boolean
  // Not roaming is true only when network info exists and is not roaming, so having no network
  // gives false.
  if (activeNetworkInfo != null && !activeNetworkInfo.isRoaming) {
    isNotRoaming = true
  } else {
    isNotRoaming = false
  }

  return NetworkState(isConnected, isValidated, isMetered, isNotRoaming)

}
