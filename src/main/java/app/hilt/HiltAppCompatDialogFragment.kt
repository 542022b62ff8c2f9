package app.hilt

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * An AppCompat dialog fragment with the Hilt wiring the generated fragment bases give (for dialogs without a
 * base of their own), as [HiltBindingFragment] gives it to full screens: its context and inflater
 * carry the fragment component of the app's DI, and its view models come from Hilt's factory.
 */
abstract class HiltAppCompatDialogFragment : AppCompatDialogFragment(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var componentContext: ContextWrapper? = null
    private var contextInjected = false

    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Before the first attach there is no base context to wrap.
        if (super.getContext() == null && !contextInjected) return null
        ensureComponentContext()
        return componentContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }
}
