package app.comments.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.base.BaseFragment;

import l0.X_2;

/**
 * Builds one component manager lazily and wraps the host context. Injection happens at most once
 * per instance.
 */
public abstract class HiltFragmentBase<T extends I0.a_2> extends BaseFragment<T> implements o6.b_2 {
    public m6.h componentContext;
    public boolean contextReady;
    public volatile m6.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is built only once. contextReady records the w7.k_2.D check made against the
     * unwrapped context.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new m6.h(super.M0(), this);
            this.contextReady = w7.k_2.D(super.M0());
        }
    }

    @Override
    public final Context M0() {
        // If the fragment has no host context and the check never passed, return null instead of
        // wrapping null.
        if (super.M0() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final X_2 S() {
        return s2.a_2.O(this, super.S());
    }

    @Override
    public final void c1(Activity activity) {
        this.F = true;
        m6.h contextWrapper = this.componentContext;
        // Attaching to a different activity fails this check, because the existing wrapper still
        // refers to the first one.
        android.support.v4.media.session.a_2.f(contextWrapper == null || m6.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // c1 and d1 can both run during attach, and this flag keeps injection to a single pass.
        if (this.injected) {
            return;
        }
        this.injected = true;
        FetchCategoriesContinuation entryPoint = (FetchCategoriesContinuation) w();
        CommentEditFragment fragment = (CommentEditFragment) this;
        entryPoint.getClass();
    }

    @Override
    public final void d1(Context context) {
        super.d1(context);
        ensureComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FetchCategoriesContinuation entryPoint = (FetchCategoriesContinuation) w();
        CommentEditFragment fragment = (CommentEditFragment) this;
        entryPoint.getClass();
    }

    @Override
    public LayoutInflater j1(Bundle bundle) {
        LayoutInflater themedLayoutInflater = super.j1(bundle);
        // Inflated views get a context wrapped around this fragment, so they resolve against its
        // component.
        return themedLayoutInflater.cloneInContext(new m6.h(themedLayoutInflater, this));
    }

    @Override
    public final Object w() {
        // The volatile field and the lock make sure only one manager is ever created, even when
        // w() races across threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new m6.f_2(this);
                }
            }
        }
        return this.componentManager.w();
    }
}
