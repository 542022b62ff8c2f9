/*
 * Adds dependency-injection plumbing to a BaseProfileFragment. The fragment's context and layout
 * inflater are wrapped in component contexts, and ViewModel creation goes through a Hilt factory.
 * generatedComponent makes a FragmentComponentManager lazily. On first attach, from whichever
 * onAttach overload runs first, the component is fetched and cast to AuthManager and the fragment
 * to UserProfileFragment; a failed cast throws during attach.
 */
package fragment;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;


import ru.zenvavo.ui.profile.BaseProfileFragment;

public abstract class ProfileBaseFragment extends BaseProfileFragment implements GeneratedComponentManager<Object> {
    /**
     * Built by the first ensureComponentContext call and never replaced; getContext returns it.
     */
    public ContextWrapper componentContext;
    /**
     * Holds isFragmentGetContextFixDisabled for the context at wrap time. When true, getContext
     * keeps returning the wrapper even after super.getContext() becomes null.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set before the component is fetched, so if the fetch or a cast throws, a later attach does
     * not try again.
     */
    public boolean injected;

    public ProfileBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context getContext() {
        // Example: before attach, super.getContext() is null and contextInjected is false, so null
        // comes back and no wrapper is built.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * The wrapper is built once. Later calls keep it even if super.getContext() changes.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate that Hilt's factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Skipped while no wrapper exists. After that, the activity behind the wrapper must be the
        // one now attaching, or IllegalStateException is thrown with this message.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // The injected flag makes the two attach hooks inject only once, whichever runs first.
        if (!injected) {
            injected = true;
            AuthManager authManager = (AuthManager) generatedComponent();
            // Throws ClassCastException unless this fragment is a UserProfileFragment; the
            // variable is not used further.
            UserProfileFragment userProfileFragment = (UserProfileFragment) this;
            // getClass() throws if generatedComponent() returned null. The cast fails if the component is not an
            // AuthManager.
            authManager.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first, so ensureComponentContext reads super.getContext() after the base attach.
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            AuthManager authManager = (AuthManager) generatedComponent();
            UserProfileFragment userProfileFragment = (UserProfileFragment) this;
            authManager.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated with the returned inflater get, as their context, a wrapper around the
        // inflater's own context that is tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built FragmentComponentManager,
        // and only one is created per fragment.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Each call delegates to the one manager; its result decides whether the casts in onAttach
        // succeed.
        return componentManager.generatedComponent();
    }
}
