/*
 * Base bottom-sheet fragment that wires in Hilt. It lazily wraps the host context in a
 * component-manager wrapper, and it creates the fragment component on first demand under a lock.
 * On either onAttach overload, it builds the wrapper and then injects once. getContext and the
 * layout inflater hand out the wrapped context. Injection casts this to CollectionRulesFragment
 * and fills its preferences from the DataComponent, so it only succeeds when the instance is a
 * CollectionRulesFragment.
 */
package app.fragment2;

import app.auth2.AppPreferences;

import app.di.DataComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import ui.base.BaseBottomSheetFragment;

/**
 * Base fragment that sets up the Hilt component of the fragment and injects its dependencies.
 */
public abstract class HiltBaseFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager {

    /**
     * Built once from the first host context, then reused for getContext.
     */
    public ContextWrapper componentManager;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled; while true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    public boolean componentInjected;
    /**
     * Guards injectOnce, so repeated attaches inject only once.
     */
    public boolean injected;
    public final Object lock;
    /**
     * Volatile, so the unlocked first read in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponentHolder;

    public HiltBaseFragment() {
        this.lock = new Object();
        this.injected = false;
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Uses super.getContext() so that building the wrapper does not recurse into the
            // overridden getContext.
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        if (!injected) {
            // The flag is set before injecting, so a call made again during injection does
            // nothing.
            injected = true;
            Object injector = generatedComponent();
            ((CollectionRulesFragment) this).preferences = ((DataComponent) injector).appComp.preferencesProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag false, this returns null rather than the old wrapper.
        if (super.getContext() == null && !this.componentInjected) {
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
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // A reattach is allowed only when the existing wrapper belongs to the same activity;
        // otherwise checkState throws.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt wrapper, so inflated views resolve the fragment
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the lock is taken only while no manager exists, and the check repeats
        // inside it.
        if (this.generatedComponentHolder == null) {
            synchronized (this.lock) {
                if (this.generatedComponentHolder == null) {
                    this.generatedComponentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentHolder.generatedComponent();
    }
}
