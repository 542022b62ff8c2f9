/*
 * Gives a ViewBinding fragment a dependency-injection component by wrapping its context and layout
 * inflater in a FragmentComponentManager context wrapper, so lookups and inflated views see that
 * component. The component itself is built lazily on first request. Both onAttach overloads create
 * the wrapper and run a one-time injection step, guarded by injectedFlag. getContext hands out the
 * wrapper in place of the raw host context. The injection step casts this to
 * LibrarySearchFragment, so subclasses must be that type.
 */
package app.download4;

import app.util7.AppUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class ComponentFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    public ContextWrapper componentManager;
    public boolean injected;
    /**
     * Set on the first attach, so a second onAttach call from either overload skips the injection
     * step.
     */
    public boolean injectedFlag = false;

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether the get-context fix is disabled; when true, getContext keeps
            // returning the wrapper even after the host context is gone.
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach while the fix is active, there is no host context, so
        // null is returned instead of a wrapper around nothing.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.buildFragmentPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    //inject
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // A wrapper kept from an earlier attach must belong to this same activity; reattaching to
        // a different activity fails this check with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            FilterItem component = (FilterItem) generatedComponent();
            LibrarySearchFragment fragment = (LibrarySearchFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            FilterItem component = (FilterItem) generatedComponent();
            LibrarySearchFragment fragment = (LibrarySearchFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater j1 = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper makes views inflated for this fragment resolve the
        // component context.
        return j1.cloneInContext(FragmentComponentManager.createContextWrapper(j1, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read avoids synchronizing once the manager exists,
        // and the second check inside componentLock stops two threads from creating separate
        // managers.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }
}
