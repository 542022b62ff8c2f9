package app.hilt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment with the Hilt wiring the generated fragment bases give (for dialogs without a
 * base of their own), as [HiltBindingFragment] gives it to full screens: its context and inflater
 * carry the fragment component of the app's DI, and its view models come from Hilt's factory.
 */
abstract class HiltDialogFragmentBase : DialogFragment(), GeneratedComponentManager<Any> {

    private val hilt = HiltFragmentWiring(this)

    override fun getContext(): Context? = hilt.context(super.getContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hilt.onAttach(super.getContext())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        hilt.inflater(super.onGetLayoutInflater(savedInstanceState))

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hilt.viewModelFactory(super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = hilt.component()
}
