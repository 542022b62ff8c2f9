package app.persons;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.chapter.util.ChapterUtilsKt;
import app.controls2.BaseListFragment;
import app.controls2.BaseListViewModel;
import app.util7.AppUtils;

/**
 * Fragment base that builds its component wrapper lazily and runs injection at most once per
 * instance.
 */
public abstract class HiltFragment<VM extends BaseListViewModel> extends BaseListFragment<VM> implements o6.b_2 {
    public m6.h componentManager;
    public boolean componentInjected;
    public volatile m6.f_2 componentManagerHolder;
    public final Object lock = new Object();
    public boolean injectionDone = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only before any wrapper exists. Once componentInjected is true, the cached
        // wrapper is returned even if the base context is gone.
        if (super.getContext() == null && !componentInjected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public final void ensureComponentManager() {
        // The wrapper and componentInjected are set once, from whatever base context exists on
        // first call.
        if (componentManager == null) {
            componentManager = new m6.h(super.getContext(), this);
            componentInjected = ChapterUtilsKt.checkComponentInjected(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.buildFragmentPresenter(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        m6.h componentContextWrapper = componentManager;
        // On the first attach componentManager is null, so this passes. A later attach with a
        // wrapper already built must match the activity, as the message states.
        android.support.v4.media.session.a_2.f(componentContextWrapper == null || m6.f_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Both onAttach overloads can run, and this flag keeps the injection step to one time per
        // instance.
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentComponent) w()).getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentComponent) w()).getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext returns a new inflater, leaving the parent's unchanged. Views inflated
        // through it get the wrapped context.
        return onGetLayoutInflater.cloneInContext(new m6.h(onGetLayoutInflater, this));
    }

    @Override
    public final Object w() {
        // Double-checked creation; the volatile field makes the unlocked read see a fully built
        // holder, so at most one is created.
        if (componentManagerHolder == null) {
            synchronized (lock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = new m6.f_2(this);
                }
            }
        }
        return componentManagerHolder.w();
    }
}
