package app.settings

/**
 * A store of boolean flags by key.
 */
interface FlagStore {
    fun put(key: String, value: Boolean)
}
