package app.hilt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.internal.GeneratedComponentManager
import ui.base.BaseBottomSheetFragment

/**
 * A view-binding bottom sheet with the Hilt wiring the generated fragment bases give (for sheets
 * without a base of their own), as [HiltBindingFragment] gives it to full screens: its context and
 * inflater carry the fragment component of the app's DI, and its view models come from Hilt's factory.
 */
abstract class HiltSheetFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {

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
