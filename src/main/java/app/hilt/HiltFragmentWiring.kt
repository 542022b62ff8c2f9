package app.hilt

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The Hilt wiring the generated fragment bases give, for the app/hilt bases (which differ only in the
 * fragment class they extend): the fragment's context and inflater carry the fragment component of
 * the app's DI, and its view models come from Hilt's factory.
 */
class HiltFragmentWiring(private val fragment: Fragment) {

    private val componentManager by lazy { FragmentComponentManager(fragment) }
    private var componentContext: ContextWrapper? = null
    private var contextInjected = false

    /** Wraps [baseContext] (the fragment's own context) once; later base contexts are not rewrapped. */
    fun onAttach(baseContext: Context?) {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(baseContext, fragment)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext)
        }
    }

    /** The context the fragment gives out: the wrapper, or null before the first attach. */
    fun context(baseContext: Context?): Context? {
        if (baseContext == null && !contextInjected) return null
        onAttach(baseContext)
        return componentContext
    }

    fun inflater(inflater: LayoutInflater): LayoutInflater =
        inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, fragment))

    fun viewModelFactory(base: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, base)

    fun component(): Any = componentManager.generatedComponent()
}
