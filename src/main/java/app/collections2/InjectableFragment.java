package app.collections2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import l0.X_2;

import ui.base.BaseFragment;

/**
 * Fragment base that builds its component lazily and injects once, whichever attach callback runs
 * first.
 */
public abstract class InjectableFragment<T extends I0.a_2> extends BaseFragment<T> implements o6.b_2 {
    public m6.h componentContext;
    public boolean injected;
    public volatile m6.f_2 generatedComponent;
    public final Object componentLock = new Object();
    public boolean injectedFlag = false;

    /**
     * The wrapped context is created only once; later calls keep the first one.
     */
    public final void ensureInjected() {
        if (this.componentContext == null) {
            this.componentContext = new m6.h(super.M0(), this);
            this.injected = w7.k_2.D(super.M0());
        }
    }

    @Override
    public final Context M0() {
        // Returns null until the fragment has a base context or ensureInjected has already run.
        if (super.M0() == null && !this.injected) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }

    @Override
    public final X_2 S() {
        return s2.a_2.O(this, super.S());
    }

    @Override
    public final void c1(Activity activity) {
        // Re-attaching to a different activity fails the check, because the wrapped context stays
        // bound to the first one.
        this.F = true;
        m6.h componentContext = this.componentContext;
        android.support.v4.media.session.a_2.f(componentContext == null || m6.f_2.b(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        // Guard against a second injection when both attach callbacks run.
        if (this.injectedFlag) {
            return;
        }
        this.injectedFlag = true;
        GeneratedInjector injector = (GeneratedInjector) w();
        // the cast only checks the fragment's type
        CollectionsFragment collectionsFragment = (CollectionsFragment) this;
        injector.getClass();
    }

    @Override
    public final void d1(Context context) {
        super.d1(context);
        ensureInjected();
        if (this.injectedFlag) {
            return;
        }
        this.injectedFlag = true;
        GeneratedInjector injector = (GeneratedInjector) w();
        // the cast only checks the fragment's type
        CollectionsFragment collectionsFragment = (CollectionsFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater j1(Bundle savedInstanceState) {
        // The inflater is cloned with a context built from it and this fragment, so inflated views
        // see that context.
        LayoutInflater inflater = super.j1(savedInstanceState);
        return inflater.cloneInContext(new m6.h(inflater, this));
    }

    @Override
    public final Object w() {
        // Double-checked locking: the volatile field lets later reads skip the lock, and the
        // second check inside it stops two threads from each building a component.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new m6.f_2(this);
                }
            }
        }
        return this.generatedComponent.w();
    }
}
