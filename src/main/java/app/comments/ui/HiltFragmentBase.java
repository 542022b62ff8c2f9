/*
 * A view-binding fragment base that hooks into Hilt. It wraps the host context in a
 * component-aware ContextWrapper, hands Hilt's view-model factory and a re-wrapped layout inflater
 * to the framework, and creates one FragmentComponentManager on demand. Either onAttach overload
 * builds the wrapper through ensureComponentContext and then runs a single injection pass. That
 * pass casts the component to FetchCategoriesContinuation and this to CommentEditFragment.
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


public abstract class HiltFragmentBase<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Stays null until the first ensureComponentContext call, and every later call reuses it.
     */
    public ContextWrapper componentContext;
    /**
     * Holds whether the FragmentGetContextFix flag is disabled. getContext reads it to decide
     * whether to hand out the wrapper when the host context is gone.
     */
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is built only once. contextReady records the FragmentGetContextFix check made against the
     * unwrapped context.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context the wrapper is returned only when contextReady is true. For
        // example, after detach with the flag disabled, the old wrapper comes back; with the flag
        // enabled, the result is null.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the fragment's own default factory rather than replacing
        // it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when an existing wrapper resolves to a different activity.
        // A fragment instance re-attached to a new activity therefore fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both attach hooks can run during attach, and this flag keeps injection to a single pass.
        if (this.injected) {
            return;
        }
        this.injected = true;
        FetchCategoriesContinuation entryPoint = (FetchCategoriesContinuation) generatedComponent();
        // The concrete subclass must be CommentEditFragment, or this cast throws
        // ClassCastException.
        CommentEditFragment fragment = (CommentEditFragment) this;
        entryPoint.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one does not check an earlier wrapper against the new
        // context.
        ensureComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FetchCategoriesContinuation entryPoint = (FetchCategoriesContinuation) generatedComponent();
        CommentEditFragment fragment = (CommentEditFragment) this;
        entryPoint.getClass();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater themedLayoutInflater = super.onGetLayoutInflater(bundle);
        // The themed inflater is cloned around a wrapper of its own context, so views inflated
        // through it can reach the fragment's component.
        return themedLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(themedLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock make sure only one manager is ever created, even when
        // generatedComponent() races across threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
