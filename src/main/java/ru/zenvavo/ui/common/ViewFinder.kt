package ru.zenvavo.ui.common

/**
 * Registry of adapter view types: each item class gets one stable view type for the process.
 */
object ViewFinder {
    private val types = HashMap<Class<*>, Int>()

    @JvmStatic
    fun viewType(item: Any): Int = synchronized(types) {
        types.getOrPut(item.javaClass) { types.size + 1 }
    }
}
