package app.filters

/**
 * The last row of the title details while more of it can be loaded (tapping it loads the rest).
 */
class AddMoreItem private constructor() : DataValue {
    companion object {
        @JvmField
        val INSTANCE = AddMoreItem()
    }
}
