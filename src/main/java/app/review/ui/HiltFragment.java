/*
 * Base fragment that connects a ViewBinding fragment to Hilt. It wraps the host context in a Hilt
 * fragment context and returns that wrapper from getContext and from the layout inflater. Default
 * ViewModel creation goes through Hilt's factory. On the first attach it creates the wrapper,
 * marks injection done, requests the lazily built component and casts itself to CriteriaFragment.
 * Any other subclass fails there with ClassCastException.
 */
package app.review.ui;

import android.content.ContextWrapper;
import androidx.viewbinding.ViewBinding;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.base.BaseFragment;

public abstract class HiltFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper contextWrapper;

    public boolean hiltContext;

    public boolean injected = false;

    /**
     * The wrapper is built only once, so later host context changes are not picked up. hiltContext
     * records the flag that getContext consults once the fragment is detached.
     */
    public final void initInjector() {
        if (contextWrapper == null) {
            final Context parentContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            hiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Detached with the flag off, this returns null rather than a wrapper. With the flag on,
        // it returns whatever wrapper was built earlier.
        if (super.getContext() == null && !hiltContext) {
            return null;
        }
        initInjector();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in so Hilt's factory can fall back to it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if a wrapper already exists for a different activity, meaning the same fragment
        // instance was attached to a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initInjector();
        // The flag keeps the component request to a single time, even if both onAttach overloads
        // run for one attach.
        if (!injected) {
            injected = true;
            // Nothing is injected; only the component and fragment types are checked.
            generatedComponent();
            CriteriaFragment fragment = (CriteriaFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initInjector();
        if (!injected) {
            injected = true;
            // Nothing is injected; only the component and fragment types are checked.
            generatedComponent();
            CriteriaFragment fragment = (CriteriaFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around its own context wrapped for this fragment, so inflated
        // views receive the Hilt context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the second check inside the lock makes sure only one manager is ever
        // created.
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
