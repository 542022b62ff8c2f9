/*
 * Supplies Hilt's context and component handling to the review screen. On attach, injectIfNeeded
 * wraps the base context once, and both getContext and every inflater from onGetLayoutInflater go
 * through such a wrapper. generatedComponent creates the component manager lazily and shares it
 * across threads under componentManagerLock. Each onAttach asks for the component once, guarded by
 * the injected flag.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import androidx.viewbinding.ViewBinding;

/**
 * Hilt's part of the review screen ({@link CommentsFragment}): getContext hands out a wrapper around the
 * fragment's component manager, created once per instance, and view models come from Hilt's
 * factory.
 */
public abstract class ReviewHiltFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * It is volatile so that the unlocked read in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    /**
     * Stays null until the first injectIfNeeded call after attach, and is never replaced
     * afterwards.
     */
    public ContextWrapper componentManager;
    /**
     * When true, getContext keeps returning the wrapper even after the base context is gone.
     */
    public boolean contextInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Only the first call with no wrapper does any work; later calls keep the first wrapper even
     * if the base context has changed.
     */
    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach when the flag is false, callers get null, as a plain
        // fragment would return.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // Attaching the same instance again to a different activity throws an
        // IllegalStateException instead of reusing a wrapper tied to the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // injection runs only once per fragment instance
        if (!this.injected) {
            this.injected = true;
            // On first attach this builds the component, through the double-checked creation
            // below.
            Object generatedComponent = generatedComponent();
            CommentsFragment fragment = (CommentsFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // Same one-time step as the Activity overload, but without the same-activity check.
        if (!this.injected) {
            this.injected = true;
            Object generatedComponent = generatedComponent();
            CommentsFragment fragment = (CommentsFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterJ1 = super.onGetLayoutInflater(bundle);
        // Each call wraps the parent inflater in a new context wrapper, so views inflated by this
        // fragment see the fragment's component.
        return layoutInflaterJ1.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterJ1, this));
    }

    @Override
    public final Object generatedComponent() {
        // double-checked creation of the component manager
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Every caller gets the component of the single cached manager.
        return this.cachedComponentManager.generatedComponent();
    }
}
