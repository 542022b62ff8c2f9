/*
 * Hands out one of the activity's view-model pieces on each call: mode 0 gives the default
 * factory, 1 the store, and any other mode the default creation extras.
 */
package app.main.events

import ru.zenvavo.ui.main.MainActivity

class MainActivityProvider(
    private val activity: MainActivity,
    private val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
