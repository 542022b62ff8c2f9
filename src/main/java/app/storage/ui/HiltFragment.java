/*
 * Base bottom-sheet fragment that supplies a Hilt component. It wraps the host context in a
 * FragmentComponentManager context wrapper and builds the component lazily under a lock. The
 * component is then used by the view model factory and by the layout inflater. onAttach creates
 * the wrapper and checks the component type once, and getContext returns that wrapper rather than
 * the raw host context. The concrete fragment has to be a StorageSheetFragment, because onAttach
 * casts this to that type.
 */
package app.storage.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import app.util7.AppUtils;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.base.BaseBottomSheetFragment;

public abstract class HiltFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Created once, from the host context seen on the first call to initComponentManager; every
     * later call reuses it.
     */
    public ContextWrapper componentManager;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager generatedComponentHolder;
    public final Object componentLock = new Object();
    /**
     * Set from FragmentGetContextFix. When it is true, getContext keeps returning the wrapper even
     * after the host context has gone.
     */
    public boolean injected;
    /**
     * Makes sure the component check runs only once, whichever onAttach overload is called first.
     */
    public boolean injectedFlag = false;

    @Override
    public final Context getContext() {
        // Once detached, super.getContext() is null, and this returns null unless the fix flag
        // keeps the wrapper in use.
        if (super.getContext() == null && !injected) {
            return null;
        } else {
            initComponentManager();
            return componentManager;
        }
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            final Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory storeOwner = super.getDefaultViewModelProviderFactory();
        // The superclass default factory is passed to AppUtils.buildFragmentPresenter, and its
        // result becomes this fragment's factory.
        return AppUtils.buildFragmentPresenter(this, storeOwner);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = componentManager;
        // The wrapper is bound to the first activity, so a second attach to a different activity
        // fails this check. A fresh fragment, or a repeat attach to the same activity, passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injectedFlag) {
            injectedFlag = true;
            // Only the component and the fragment type are checked; nothing is injected here.
            final StorageSheetFragmentInjector component = (StorageSheetFragmentInjector) generatedComponent();
            final StorageSheetFragment fragment = (StorageSheetFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        if (!injectedFlag) {
            injectedFlag = true;
            final StorageSheetFragmentInjector component = (StorageSheetFragmentInjector) generatedComponent();
            final StorageSheetFragment fragment = (StorageSheetFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context wrapper built from the inflater and this
        // fragment, not the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating a manager.
        if (generatedComponentHolder == null) {
            synchronized (componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentHolder.generatedComponent();
    }
}
