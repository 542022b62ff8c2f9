/*
 * Hilt base for CollectionsFragment: it wraps the host context in a component context, builds the
 * fragment's component once, and routes inflation and view-model creation through Hilt. The first
 * onAttach creates the wrapper and requests the component; getContext and onGetLayoutInflater then
 * hand out the wrapped context.
 */
package app.collections2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import ui.base.BaseFragment;

public abstract class InjectableFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Holds whether FragmentGetContextFix is disabled; getContext uses it to decide whether to
     * return null when the fragment has no host context.
     */
    public boolean injected;
    /**
     * Volatile so the unlocked read in generatedComponent sees a fully built manager once another
     * thread has set it.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    /**
     * Set by the first onAttach of either overload, so the component is requested only once per
     * instance.
     */
    public boolean injectedFlag = false;

    public final void ensureInjected() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the fix enabled, the fragment reports no context instead of
        // building a wrapper around null.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        ensureInjected();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity; attaching to a
        // different one throws IllegalStateException with this message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        if (this.injectedFlag) {
            return;
        }
        this.injectedFlag = true;
        Object injector = generatedComponent();
        // the cast only checks the fragment's type
        CollectionsFragment collectionsFragment = (CollectionsFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        // With AndroidX, super.onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, so whichever overload runs first does the work and the flag makes the other
        // return early.
        super.onAttach(context);
        ensureInjected();
        if (this.injectedFlag) {
            return;
        }
        this.injectedFlag = true;
        Object injector = generatedComponent();
        // the cast only checks the fragment's type
        CollectionsFragment collectionsFragment = (CollectionsFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapped context lets views inflated by this fragment reach its
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }
}
