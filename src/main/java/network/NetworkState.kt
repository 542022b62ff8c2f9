package network

/**
 * The app's connectivity ([app.auth2.NetworkInfo2]: isAvailable when any internet transport is up, isWifi when it is Wi-Fi).
 */
typealias NetworkState = app.auth2.NetworkInfo2
