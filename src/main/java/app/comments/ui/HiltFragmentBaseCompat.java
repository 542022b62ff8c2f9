/*
 * Gives a CommentsFragment the same Hilt wiring as HiltFragmentBase. It has a lazily built context
 * wrapper, Hilt's view-model factory, a re-wrapped inflater and a single FragmentComponentManager.
 * Its injection pass casts the component to ComponentHolder and this to CommentsFragment, once per
 * instance, whichever onAttach overload runs first.
 */
package app.comments.ui;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import ui.base.BaseFragment;


public abstract class HiltFragmentBaseCompat<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Built on first use by ensureComponentContext and kept for the life of the fragment instance.
     */
    public ContextWrapper componentContext;
    /**
     * The result of FragmentGetContextFix.isFragmentGetContextFixDisabled. getContext uses it once
     * the host context is null.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The host context is wrapped a single time. contextReady keeps the FragmentGetContextFix result taken from
     * the unwrapped context.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach, super.getContext() is null. The wrapper is then returned
        // only if contextReady is true, and otherwise null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach to a different activity trips this check with IllegalStateException. A
        // first attach passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both attach hooks may fire on attach, and the flag stops a second injection.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentHolder holder = (ComponentHolder) generatedComponent();
        // Any subclass other than CommentsFragment fails this cast with ClassCastException.
        CommentsFragment fragment = (CommentsFragment) this;
        holder.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Here the wrapper is created without comparing any earlier wrapper to the new context.
        ensureComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentHolder holder = (ComponentHolder) generatedComponent();
        CommentsFragment fragment = (CommentsFragment) this;
        holder.getClass();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater themedLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wrapping the inflater's own context lets views inflated here look up the fragment's
        // component.
        return themedLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(themedLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Both threads that race past the null check receive the manager stored under the lock.
        return this.componentManager.generatedComponent();
    }
}
