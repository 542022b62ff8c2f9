package fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import l0.X_2;

import ru.zenvavo.ui.profile.BaseProfileFragment;

public abstract class ProfileLegacyFragment extends BaseProfileFragment implements o6.b_2 {
    public m6.h componentContext;
    public boolean contextInjected;
    public volatile m6.f_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    public ProfileLegacyFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context M0() {
        // Returns null while there is no base context and contextInjected is false. Otherwise it
        // returns the component wrapper.
        if (super.M0() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * Creates the wrapper once. Later calls keep the first wrapper even if the base context
     * changes.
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
        // Throws when a kept wrapper belongs to a different activity than the one now attaching.
        android.support.v4.media.session.a_2.f(
                contextWrapper == null || m6.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both attach paths share this flag, so the injector is fetched once, by whichever path
        // runs first.
        if (!injected) {
            injected = true;
            ProfileFragment_GeneratedInjector profileFragment_GeneratedInjector = (ProfileFragment_GeneratedInjector) w();
            ProfileFragment profileFragment = (ProfileFragment) this;
            // getClass() throws NullPointerException if w() returned null. The cast throws if the
            // component is not a ProfileFragment_GeneratedInjector.
            profileFragment_GeneratedInjector.getClass();
        }
    }

    @Override
    public final void d1(Context context) {
        // super.d1 runs first, so ensureComponentContext sees the attached base context.
        super.d1(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileFragment_GeneratedInjector profileFragment_GeneratedInjector = (ProfileFragment_GeneratedInjector) w();
            ProfileFragment profileFragment = (ProfileFragment) this;
            profileFragment_GeneratedInjector.getClass();
        }
    }

    @Override
    public final LayoutInflater j1(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.j1(bundle);
        // The clone wraps the inflater so views inflated here resolve the component context.
        return onGetLayoutInflater.cloneInContext(new m6.h(onGetLayoutInflater, this));
    }

    @Override
    public final Object w() {
        // The volatile field plus the lock ensure exactly one m6.f_2 per fragment, even if threads
        // race on the first call.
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
