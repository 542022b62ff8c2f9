package network

/**
 * The app's connectivity: [isAvailable] when any internet transport is up, [isWifi] when it is Wi-Fi.
 */
data class NetworkState(val isAvailable: Boolean, val isWifi: Boolean)
