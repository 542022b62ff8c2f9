/*
 * Hilt base for list fragments: it wraps the fragment's context in a FragmentComponentManager
 * context, creating that wrapper once on first attach and returning it from getContext. Both
 * onAttach overloads check the host, build the wrapper and look up the generated component a
 * single time, guarded by injectionDone. generatedComponent lazily builds one
 * FragmentComponentManager under double-checked locking. Inflaters and the default ViewModel
 * factory are also routed through the component-aware context.
 */
package app.persons;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.controls2.BaseListFragment;
import app.controls2.BaseListViewModel;
import app.util7.AppUtils;

public abstract class HiltFragment<VM extends BaseListViewModel> extends BaseListFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper componentManager;
    public boolean componentInjected;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerHolder;
    public final Object lock = new Object();
    public boolean injectionDone = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before the first attach both conditions hold and null is returned; after a detach the
        // cached wrapper is returned only if componentInjected was set true when the wrapper was
        // built.
        if (super.getContext() == null && !componentInjected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public final void ensureComponentManager() {
        // The wrapper is built at most once; super.getContext() must be non-null here, which holds
        // when this runs after super.onAttach.
        if (componentManager == null) {
            componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read only when the wrapper is created and never refreshed later.
            componentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment and the base factory both go to AppUtils.buildFragmentPresenter, which
        // supplies the factory actually used.
        return AppUtils.buildFragmentPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContextWrapper = componentManager;
        // If a wrapper already exists, it must belong to this same activity; otherwise checkState
        // throws IllegalStateException with the given message.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // injectionDone limits the component lookup to one run even when both onAttach overloads
        // execute; the cast throws ClassCastException if the component is not a FragmentComponent.
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentComponent) w()).getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentComponent) w()).getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the
        // component-aware context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a fully built manager visible to other
        // threads, and the lock ensures only one is ever created.
        if (componentManagerHolder == null) {
            synchronized (lock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManagerHolder.generatedComponent();
    }

    /** The fragment component (the injector the attach step casts). */
    public final Object w() {
        return generatedComponent();
    }
}
