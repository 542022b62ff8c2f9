/*
 * Gives a BaseProfileFragment the same context wrapping, Hilt ViewModel factory and lazy
 * FragmentComponentManager as ProfileBaseFragment. getContext and onGetLayoutInflater hand out
 * component-wrapped contexts. On first attach the generated component must be a
 * ProfileFragment_GeneratedInjector and the fragment a ProfileFragment, or attach throws
 * ClassCastException.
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

public abstract class ProfileLegacyFragment extends BaseProfileFragment implements GeneratedComponentManager<Object> {
    /**
     * Created by the first ensureComponentContext call; getContext returns it from then on.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext returns the wrapper even after super.getContext() goes null; it is set
     * only together with the wrapper.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Shared by both onAttach overloads and set before the component is fetched, so the fetch
     * happens at most once, even when it throws.
     */
    public boolean injected;

    public ProfileLegacyFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Context getContext() {
        // Before attach both conditions hold, so null is returned and nothing is built.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * Builds the wrapper from super.getContext() on the first call only; a later change of base
     * context does not replace it.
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
        // Hilt's fragment factory wraps the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes when no wrapper exists yet. Otherwise the wrapper's activity must be this
        // activity, or IllegalStateException is thrown.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileFragment_GeneratedInjector profileFragment_GeneratedInjector = (ProfileFragment_GeneratedInjector) generatedComponent();
            // Throws ClassCastException unless the fragment is a ProfileFragment; the variable is
            // not used further.
            ProfileFragment profileFragment = (ProfileFragment) this;
            // getClass() throws NullPointerException if generatedComponent() returned null. The cast throws if the
            // component is not a ProfileFragment_GeneratedInjector.
            profileFragment_GeneratedInjector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first, so ensureComponentContext sees the attached base context.
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileFragment_GeneratedInjector profileFragment_GeneratedInjector = (ProfileFragment_GeneratedInjector) generatedComponent();
            ProfileFragment profileFragment = (ProfileFragment) this;
            profileFragment_GeneratedInjector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the returned inflater get a component wrapper as their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the lock ensure exactly one FragmentComponentManager per fragment, even if threads
        // race on the first call.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
