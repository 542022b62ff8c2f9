package app.download4;

import app.util7.AppUtils;
import l0.X_2;
import m6.f_2;
import m6.h;
import ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class ComponentFragment<T extends I0.a_2> extends BaseFragment<T> implements o6.b_2 {

    public volatile f_2 generatedComponent;
    public final Object componentLock = new Object();
    public h componentManager;
    public boolean injected;
    public boolean injectedFlag = false;

    /**
     * Runs at most once, since later calls find the component manager already set.
     */
    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new h(super.M0(), this);
            this.injected = w7.k_2.D(super.M0());
        }
    }

    @Override
    public final Context M0() {
        // With no base context and injected false, this returns null instead of building a
        // manager.
        if (super.M0() == null && !this.injected) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final X_2 S() {
        return AppUtils.buildFragmentPresenter(this, super.S());
    }

    //inject
    @Override
    public final void c1(Activity activity) {
        // The check throws if the fragment is attached again with a different Activity, which is
        // why such fragments must not be retained.
        F = true;
        h contextWrapper = this.componentManager;
        android.support.v4.media.session.a_2.f(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // The injectedFlag guard makes injection run only once, whether attachment arrives here or
        // through d1.
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            FilterItem component = (FilterItem) w();
            LibrarySearchFragment fragment = (LibrarySearchFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void d1(Context context) {
        super.d1(context);
        initComponentManager();
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            FilterItem component = (FilterItem) w();
            LibrarySearchFragment fragment = (LibrarySearchFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater j1(Bundle bundle) {
        LayoutInflater j1 = super.j1(bundle);
        // The inflater is cloned with a context built from it and this fragment.
        return j1.cloneInContext(new h(j1, this));
    }

    @Override
    public final Object w() {
        // Double-checked locking. The field must stay volatile so other threads never see a partly
        // built component.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new f_2(this);
                }
            }
        }
        return this.generatedComponent.w();
    }
}
