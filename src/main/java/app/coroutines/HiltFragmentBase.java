/*
 * Base fragment that links a view-binding fragment to a Hilt fragment component.
 * generatedComponent lazily builds a single FragmentComponentManager. getContext, both onAttach
 * overloads and onGetLayoutInflater hand out Contexts wrapped by
 * FragmentComponentManager.createContextWrapper. componentContext is built by the first attach or
 * getContext call that finds it empty, and is then reused. injectionDone ensures the component is
 * looked up on the first attach only. The ViewModel factory is delegated to Hilt's fragment
 * factory, which wraps the one BaseFragment supplies.
 */
package app.coroutines;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.base.BaseFragment;

public abstract class HiltFragmentBase<T extends ViewBinding>
        extends BaseFragment<T>
        implements GeneratedComponentManager<Object>
{

    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager that another
     * thread published.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    public ContextWrapper componentContext;
    public boolean contextInjected;

    public final void ensureComponentContext()
    {
        // Built only once, so later calls keep the first wrapper even if super.getContext()
        // changes; that is why onAttach rejects a different activity.
        if (componentContext == null)
        {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The FragmentGetContextFix flag stored here decides whether getContext still returns
            // the wrapper once the base context is gone.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext()
    {
        // With no base context, null is returned unless the flag was set. The flag can only be set
        // after the wrapper was built, so the wrapper exists whenever it is returned.
        if (super.getContext() == null && !contextInjected)
            return null;
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        ContextWrapper contextWrapper =
                componentContext;
        // A second attach to another activity fails here, because componentContext would still
        // wrap the first one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injectionDone)
        {
            injectionDone = true;
            // Injection hook: the casts check the component and fragment types.
            Object component = generatedComponent();
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        ensureComponentContext();
        if (!injectionDone)
        {
            injectionDone = true;
            Object component = generatedComponent();
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle)
    {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a component wrapper, so views it inflates get a Context tied
        // to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent()
    {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two threads from each creating one.
        if (componentManager == null)
            synchronized (componentLock)
            {
                if (componentManager == null)
                    componentManager = new FragmentComponentManager(this);
            }
        return componentManager.generatedComponent();
    }

}
