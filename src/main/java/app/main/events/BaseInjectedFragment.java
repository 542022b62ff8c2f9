/*
 * Hooks a bottom-sheet fragment into a Hilt fragment component. On either onAttach overload it
 * builds a component-aware context wrapper once and then injects flowPreferences once; getContext
 * and the layout inflater hand out that wrapped context, and the view-model factory is wrapped by
 * Hilt's default factories. The component manager is created lazily and shared under a lock, so
 * the first caller of generatedComponent, whether injection or a subclass, creates it.
 */
package app.main.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.auth2.AppPreferences;
import app.di.DataComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.base.BaseBottomSheetFragment;

public abstract class BaseInjectedFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * volatile lets the unlocked null check in generatedComponent see a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards the one-time creation of componentManager.
     */
    public final Object lock = new Object();
    /**
     * Wrapped context built once in ensureComponentContext and returned by getContext from then
     * on.
     */
    public ContextWrapper componentContext;
    /**
     * Set from the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * even after the base context becomes null.
     */
    public boolean contextFromParent;
    /**
     * Ensures the field injection runs at most once, even if the fragment is attached again.
     */
    public boolean injected = false;

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // Assumes this is a SourcePickerSheet and its component a DataComponent; any other
            // subclass or component throws ClassCastException on first attach.
            MarkerInterface component = (MarkerInterface) generatedComponent();
            ((SourcePickerSheet) this).flowPreferences = ((DataComponent) component).appComp.preferencesProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // On first attach componentContext is null and the check passes; re-attaching to a
        // different activity than the one inside the wrapper fails it.
        boolean sameActivity = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection so both are in place after the first attach; a
        // second attach finds both already done.
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            // The wrapper is built around the host context so the component can be reached from
            // views created with it.
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and the fix flag is off;
        // otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.contextFromParent) {
            return null;
        } else {
            ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a component-aware context, so views inflated by this
        // fragment receive the wrapped context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one so injected view models can be created for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }

            }
        }
        // Every call is answered by the single manager created above.
        return componentManager.generatedComponent();
    }
}
