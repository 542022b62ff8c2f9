/*
 * Supplies Hilt injection plumbing for a view-binding fragment: a lazily built component manager,
 * a context wrapper that exposes that component, and a one-time injection step run from whichever
 * onAttach overload the framework calls. getContext, onAttach and onGetLayoutInflater all go
 * through the same wrapper, so views and view models see the injection-aware context. Injection
 * casts this to IgnoreListFragment, so any other subclass fails with ClassCastException on attach.
 */
package app.ignore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.util7.AppUtils;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import ui.base.BaseFragment;

public abstract class BaseHiltFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean getContextFixDisabled;
    public volatile FragmentComponentManager componentSupplier;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Builds the wrapper once, on first attach or first getContext; later calls keep it even if
     * the base context changes.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, and unless the fix flag is disabled this returns
        // null rather than a wrapper.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean z6 = true;
        // The first attach finds no wrapper and passes; a later attach must come from the activity
        // the wrapper was built for, or checkState throws.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            z6 = false;
        }
        Preconditions.checkState(z6, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both overloads inject, so this flag keeps it to once.
        if (!this.injected) {
            this.injected = true;
            IgnoreListInjector injector = (IgnoreListInjector) generatedComponent();
            IgnoreListFragment fragment = (IgnoreListFragment) this;
            // The component has nothing to inject; only its presence is checked.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            IgnoreListInjector injector = (IgnoreListInjector) generatedComponent();
            IgnoreListFragment fragment = (IgnoreListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a component-aware wrapper so inflated views resolve the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read lets most calls skip the lock, and the second
        // check stops two threads from each creating a manager.
        if (this.componentSupplier == null) {
            synchronized (this.componentLock) {
                if (this.componentSupplier == null) {
                    this.componentSupplier = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentSupplier.generatedComponent();
    }
}
