package app.comments.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import ui.base.BaseFragment;

import l0.X_2;

/**
 * This base differs only in target type: it injects CommentsFragment through a ComponentHolder.
 * The manager is created once and injection runs once.
 */
public abstract class HiltFragmentBaseCompat<T extends I0.a_2> extends BaseFragment<T> implements o6.b_2 {
    public m6.h componentContext;
    public boolean contextReady;
    public volatile m6.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The host context is wrapped a single time. contextReady keeps the w7.k_2.D result taken from
     * the unwrapped context.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new m6.h(super.M0(), this);
            this.contextReady = w7.k_2.D(super.M0());
        }
    }

    @Override
    public final Context M0() {
        // With no host context and no passed check, callers receive null rather than a wrapper
        // around null.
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
        // Re-attaching to another activity trips this check, since the wrapper still points at the
        // earlier one.
        android.support.v4.media.session.a_2.f(contextWrapper == null || m6.f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both c1 and d1 may fire on attach, and the flag stops a second injection.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentHolder holder = (ComponentHolder) w();
        CommentsFragment fragment = (CommentsFragment) this;
        holder.getClass();
    }

    @Override
    public final void d1(Context context) {
        super.d1(context);
        ensureComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ComponentHolder holder = (ComponentHolder) w();
        CommentsFragment fragment = (CommentsFragment) this;
        holder.getClass();
    }

    @Override
    public LayoutInflater j1(Bundle bundle) {
        LayoutInflater themedLayoutInflater = super.j1(bundle);
        // Views inflated here see the wrapped context and therefore this fragment's component.
        return themedLayoutInflater.cloneInContext(new m6.h(themedLayoutInflater, this));
    }

    @Override
    public final Object w() {
        // The double-checked lock on a volatile field yields exactly one manager under concurrent
        // calls.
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
