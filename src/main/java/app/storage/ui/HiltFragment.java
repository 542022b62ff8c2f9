package app.storage.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.util7.AppUtils;
import binding.ViewBinding;
import component.GeneratedComponentOwner;
import injection.ComponentContextWrapper;
import injection.ComponentManager;
import ui.base.BaseBottomSheetFragment;
import utils.ChapterUtilsKt;
import viewmodel.ViewModelStore;

public abstract class HiltFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentManager;
    public volatile ComponentManager generatedComponentHolder;
    public final Object componentLock = new Object();
    public boolean injected;
    public boolean injectedFlag = false;

    @Override
    public final Context M0() {
        // With no base context, null is returned unless the injected flag is already set.
        // Otherwise every caller gets the same wrapper, built on first use.
        if (super.M0() == null && !injected) {
            return null;
        } else {
            initComponentManager();
            return componentManager;
        }
    }

    public final void initComponentManager() {
        // Built once; later calls keep the first wrapper and the first injected value, even if the
        // base context changes.
        if (componentManager == null) {
            final Context context = super.M0();
            componentManager = new ComponentContextWrapper(context, this);
            injected = ChapterUtilsKt.isContextFixDisabled(super.M0());
        }
    }

    @Override
    public final ViewModelStore S() {
        final ViewModelStore storeOwner = super.S();
        return AppUtils.buildFragmentPresenter(this, storeOwner);
    }

    @Override
    public final void c1(Activity activity) {
        F = true;
        final ComponentContextWrapper wrapper = componentManager;
        // The condition holds only when no wrapper exists yet or the existing one wraps this same
        // activity. Attaching to a different activity fails it.
        android.support.v4.media.session.a_2.f(wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // injectedFlag makes the component lookup run once, whichever attach callback arrives
        // first.
        if (!injectedFlag) {
            injectedFlag = true;
            // Only the component and the fragment type are checked; nothing is injected here.
            final StorageSheetFragmentInjector component = (StorageSheetFragmentInjector) generatedComponent();
            final StorageSheetFragment fragment = (StorageSheetFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void d1(Context context) {
        super.d1(context);
        initComponentManager();
        if (!injectedFlag) {
            injectedFlag = true;
            final StorageSheetFragmentInjector component = (StorageSheetFragmentInjector) generatedComponent();
            final StorageSheetFragment fragment = (StorageSheetFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater j1(Bundle bundle) {
        final LayoutInflater inflater = super.j1(bundle);
        // Each call clones the inflater with a new wrapper around it and this fragment.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later unlocked reads skip the lock. The
        // second check stops two threads from each creating a manager.
        if (generatedComponentHolder == null) {
            synchronized (componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = new ComponentManager(this);
                }
            }
        }
        return generatedComponentHolder.generatedComponent();
    }
}
