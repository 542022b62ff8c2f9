package app.article;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.helpers.ChapterUtilsKt;
import app.inject.GeneratedComponentOwner;
import app.inject.context.ComponentContextWrapper;
import app.inject.context.ComponentManager;
import app.util7.AppUtils;
import ui.base.BaseBottomSheetFragment;

/**
 * Lazily wraps the host context for injection. The subclass must be ArticleVoteDialog or the
 * attach casts fail.
 */
public abstract class InjectedFragment<T extends I0.a_2> extends BaseBottomSheetFragment<T> implements GeneratedComponentOwner {

    public ComponentContextWrapper componentContext;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean contextReady;

    @Override
    public final Context M0() {
        // contextReady only turns true after the wrapper exists, so the wrapper is returned even
        // once the base context is gone.
        if (super.M0() == null && !contextReady) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }

    public final void ensureComponentContext() {
        // The wrapper is created only once; a later base context is never rewrapped, which c1
        // checks.
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.M0(), this);
            contextReady = ChapterUtilsKt.isContextFixDisabled(super.M0());
        }
    }

    @Override
    public final l0.X_2 S() {
        // Wraps the base value from super.S() rather than replacing it.
        return AppUtils.buildFragmentPresenter(this, super.S());
    }

    @Override
    public final void c1(Activity activity) {
        F = true;
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // Fails when an existing wrapper belongs to another activity, meaning the fragment
        // outlived its first host.
        android.support.v4.media.session.a_2.f(componentContextWrapper == null || ComponentManager.getActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
        // Must follow the check, or the wrapper would already exist before it was compared.
        ensureComponentContext();
        if (!injected) {
            // The flag is set before the casts, so if a cast throws, a later attach does not
            // retry.
            injected = true;
            // Nothing is injected; the casts only check the component and fragment types.
            CommentsViewModel commentsViewModel=(CommentsViewModel)generatedComponent();
            ArticleVoteDialog articleVoteDialog=(ArticleVoteDialog)this;
        }
    }

    @Override
    public final void d1(Context context) {
        super.d1(context);
        ensureComponentContext();
        // Shares the injected flag with c1, so whichever attach path runs first does the casts
        // once.
        if (!injected) {
            injected = true;
            CommentsViewModel commentsViewModel=(CommentsViewModel)generatedComponent();
            ArticleVoteDialog articleVoteDialog=(ArticleVoteDialog)this;
        }
    }

    @Override
    public LayoutInflater j1(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.j1(savedInstanceState);
        // Each call builds a new wrapper, so inflated views see the component context.
        return baseInflater.cloneInContext(new ComponentContextWrapper(baseInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a fully built manager visible to other
        // threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
