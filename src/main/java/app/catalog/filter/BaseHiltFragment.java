/*
 * Hilt base for a fragment whose concrete class must be FiltersFragment. On attach it wraps the
 * host context in a component context, builds the fragment component lazily, and injects the
 * preferences field once. getContext and onGetLayoutInflater both hand out component-aware
 * contexts, so views and lookups made through them can reach the component.
 * getDefaultViewModelProviderFactory routes ViewModel creation through Hilt's fragment factory.
 * getContext only returns non-null after ensureComponentManager has run, which either onAttach
 * overload guarantees.
 */
package app.catalog.filter;

import app.di.DataComponent;
import app.util7.AppUtils;
import app.filters.FiltersFragmentInjector;
import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Base fragment that wraps its context in a component context and injects
 * {@link FiltersFragment} dependencies when attached.
 */
public abstract class BaseHiltFragment<B extends ViewBinding> extends BaseFragment<B>
        implements GeneratedComponentManager<Object> {
    /**
     * Created once by ensureComponentManager and kept for the fragment's lifetime;
     * onAttach(Activity) compares its activity with the new one.
     */
    public ContextWrapper componentManager;
    public boolean contextAttached;
    public volatile FragmentComponentManager generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null before attach; once contextAttached is true the wrapper is returned even
        // when the base context is gone.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile cache lets later calls skip the lock, and the inner
        // check stops two threads from each building a manager.
        if (this.generatedComponentCache == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentCache == null) {
                    this.generatedComponentCache = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentCache.generatedComponent();
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // A fragment re-attached to a different activity would keep a wrapper bound to the old
        // one, so that case fails here instead.
        Preconditions.checkState(componentContextWrapper == null ||
                        FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // The flag is set first, so whichever onAttach overload runs second skips injection; the
        // cast assumes this is a FiltersFragment and throws ClassCastException otherwise.
        this.injected = true;
        FiltersFragmentInjector injector = (FiltersFragmentInjector) generatedComponent();
        ((FiltersFragment) this).prefs =
                ((DataComponent) injector).appComp.preferencesProvider.get();
    }
}
