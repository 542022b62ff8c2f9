/*
 * Returns a view model object of the activity, picked by mode: 0 the default factory, 1 the store,
 * any other value the creation extras.
 */
package app.update

import ru.zenvavo.ui.main.update.UpdatingActivity

class UpdatingActivityGetter(
    private val activity: UpdatingActivity,
    private val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (mode) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
