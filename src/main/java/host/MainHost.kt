package host

/**
 * What the main activity offers the screens it hosts.
 */
interface MainHost {
    /**
     * Whether the optional feature switched in the settings is on.
     */
    fun isFeatureEnabled(): Boolean

    /**
     * Starts the sign-in flow.
     */
    fun login()
}
