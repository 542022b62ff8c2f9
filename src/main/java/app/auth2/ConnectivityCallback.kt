/*
 * Turns system network callbacks into NetworkInfo2 values written to the owner's client. Both
 * callbacks hold only an else branch, so every kind behaves the same, and the owner must be an
 * UpdateChecker or the cast throws.
 */
package app.auth2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Network callback whose behaviour is picked by kind. Kind 0 keeps UpdateChecker's network state
 * current.
 */
class ConnectivityCallback(private val kind: Int, private val owner: Any) : ConnectivityManager.NetworkCallback() {

    /**
     * The network counts as available when any of the four transports is present; for example,
     * cellular alone gives NetworkInfo2(true, false).
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            else -> {
                val isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val isAvailable = isWifi
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                (owner as UpdateChecker).client.value = NetworkInfo2(isAvailable, isWifi)
            }
        }
    }

    /**
     * This writes (false, false) unconditionally, whichever network was lost.
     */
    override fun onLost(network: Network) {
        when (kind) {
            else -> (owner as UpdateChecker).client.value = NetworkInfo2(false, false)
        }
    }
}
