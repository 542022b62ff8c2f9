/*
 * Supplies the host activity's ViewModel store, creation extras or factory, chosen by kind, so
 * ViewModelLazy scopes the model to the activity.
 */
package app.profile

/**
 * Выделено из [SettingsFragment].
 */
class ProviderLambda<T>(private val outer: SettingsFragment, private val kind: Int) : Function0<T> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when(kind) {
        0 -> outer.requireActivity().viewModelStore
        1 -> outer.requireActivity().defaultViewModelCreationExtras
        else -> outer.requireActivity().defaultViewModelProviderFactory
    } as T
}
