package fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import l0.X_2;

import ru.zenvavo.ui.profile.BaseProfileFragment;

public abstract class ProfileBaseFragment extends BaseProfileFragment implements o6.b_2 {
    public m6.h componentContext;
    public boolean contextInjected;
    public volatile m6.f_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public ProfileBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context M0() {
        // Null only while there is no base context and contextInjected is false. Otherwise the
        // component wrapper is returned.
        if (super.M0() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * The wrapper is built once. Later calls keep it even if super.M0() changes.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.M0();
            componentContext = new m6.h(context, this);
            contextInjected = w7.k_2.D(super.M0());
        }
    }

    @Override
    public final X_2 S() {
        return s2.a_2.O(this, super.S());
    }

    @Override
    public final void c1(Activity activity) {
        this.F = true;
        m6.h contextWrapper = componentContext;
        // Fails when the fragment is attached again to an activity other than the one the existing
        // wrapper holds.
        android.support.v4.media.session.a_2.f(
                contextWrapper == null || m6.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // The injected flag makes c1 and d1 inject only once, whichever runs first.
        if (!injected) {
            injected = true;
            AuthManager authManager = (AuthManager) w();
            UserProfileFragment userProfileFragment = (UserProfileFragment) this;
            // getClass() throws if w() returned null. The cast fails if the component is not an
            // AuthManager.
            authManager.getClass();
        }
    }

    @Override
    public final void d1(Context context) {
        // super.d1 runs first, so ensureComponentContext reads super.M0() after the base attach.
        super.d1(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            AuthManager authManager = (AuthManager) w();
            UserProfileFragment userProfileFragment = (UserProfileFragment) this;
            authManager.getClass();
        }
    }

    @Override
    public final LayoutInflater j1(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.j1(bundle);
        // The inflater is cloned around a wrapper, so inflated views get the component context.
        return onGetLayoutInflater.cloneInContext(new m6.h(onGetLayoutInflater, this));
    }

    @Override
    public final Object w() {
        // Double-checked locking. The volatile field lets other threads see a fully built m6.f_2,
        // and only one is created per fragment.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new m6.f_2(this);
                }
            }
        }
        return componentManager.w();
    }
}
