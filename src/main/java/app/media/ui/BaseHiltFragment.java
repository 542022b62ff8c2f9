package app.media.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.base.BaseFragment;

import components.GeneratedComponentOwner;

import extensions.ChapterUtilsKt;

import injection.ComponentManager;
import injection.ComponentManagerWrapper;

import lifecycle.ViewModelFactory;

import app.util7.AppUtils;

/**
 * Base fragment whose getContext hands out a wrapper around the component manager. The wrapper is
 * created lazily, once per instance.
 */
public abstract class BaseHiltFragment<T extends binding.LayoutBinding> extends BaseFragment<T> implements GeneratedComponentOwner {
    public volatile ComponentManager cachedComponentManager;
    public ComponentManagerWrapper componentManager;
    public boolean contextInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Only the first call builds the wrapper. Later calls keep it even if the host context has
     * changed.
     */
    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new ComponentManagerWrapper(context, this);
            this.contextInjected = ChapterUtilsKt.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, this returns null unless the isGetContextFixDisabled flag was recorded.
        // Callers then see no context instead of an empty wrapper.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return AppUtils.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        this.called = true;
        ComponentManagerWrapper wrapper = this.componentManager;
        // This fails when a second attach brings a different activity than the one held by the
        // existing wrapper.
        android.support.v4.media.session.a_2.f(wrapper == null || ComponentManager.getActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // injection runs only once per fragment instance
        if (!this.injected) {
            this.injected = true;
            GeneratedComponent generatedComponent = (GeneratedComponent) generatedComponent();
            MediaListFragment fragment = (MediaListFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            GeneratedComponent generatedComponent = (GeneratedComponent) generatedComponent();
            MediaListFragment fragment = (MediaListFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterJ1 = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context that wraps the component manager, not the bare
        // inflater context.
        return layoutInflaterJ1.cloneInContext(new ComponentManagerWrapper(layoutInflaterJ1, this));
    }

    @Override
    public final Object generatedComponent() {
        // double-checked creation of the component manager
        if (this.cachedComponentManager == null) {
            // The volatile field lets the unlocked first check see a fully built manager. The lock
            // keeps creation to one instance.
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager.generatedComponent();
    }
}
