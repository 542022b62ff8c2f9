/*
 * Lets a bottom-sheet fragment take part in Hilt injection by swapping its context, layout
 * inflater and default ViewModel factory for Hilt's fragment versions. A FragmentComponentManager
 * is built lazily on the first generatedComponent call. getContext and both onAttach overloads
 * share one context wrapper made by ensureComponentContext, while onGetLayoutInflater wraps its
 * inflater anew on each call. The injected flag limits the attach-time casts to one run per
 * instance.
 */
package app.article;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ui.base.BaseBottomSheetFragment;

public abstract class InjectedFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager<Object> {

    /**
     * Hilt wrapper around the base context; stays null until ensureComponentContext first runs.
     */
    public ContextWrapper componentContext;
    /**
     * Volatile so a manager built under componentLock on one thread is seen fully built by other
     * threads in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * True when Hilt's getContext fix flag is disabled for the first wrapped context; getContext
     * then keeps returning the wrapper even after the base context is gone.
     */
    public boolean contextReady;

    @Override
    public final Context getContext() {
        // Example: after detach the base context is null; with contextReady false this returns
        // null, with it true the old wrapper is returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    public final void ensureComponentContext() {
        // The wrapper is created only once; a later base context is never rewrapped, which onAttach
        // checks.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory rather than replacing it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // componentContext is read before ensureComponentContext, so a first attach with no
        // wrapper yet passes, and a later attach must come from the activity behind the existing
        // wrapper.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            CommentsViewModel commentsViewModel=(CommentsViewModel)generatedComponent();
            ArticleVoteDialog articleVoteDialog=(ArticleVoteDialog)this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Shares the injected flag with onAttach(Activity), so whichever attach path runs first does the casts
        // once.
        if (!injected) {
            injected = true;
            CommentsViewModel commentsViewModel=(CommentsViewModel)generatedComponent();
            ArticleVoteDialog articleVoteDialog=(ArticleVoteDialog)this;
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Not final here, so a subclass override that skips this clone would inflate views without
        // the Hilt-aware context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops a thread that waited on the lock from building a second one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
