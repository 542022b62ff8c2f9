/*
 * Base bottom-sheet fragment that connects a ChapterSelectFragment to Hilt. On attach it wraps the
 * host context in a component context and injects once: it asks the lazily built
 * FragmentComponentManager for the generated component and takes the storage directories provider
 * into storageManager. getContext and the layout inflater both hand out component-bound contexts,
 * so views and view models created later reach the same component.
 */
package app.comments2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import app.di.DataComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.chapters.ChaptersFragmentInjector;
import ui.base.BaseBottomSheetFragment;

public abstract class HiltBaseFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // While the fragment is detached, null is returned unless contextInjected, which comes
        // from the get-context fix flag, asks for the cached wrapper.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Both onAttach overloads call this method, and the injected flag stops a second attach from
     * setting storageManager again. The cast to ChapterSelectFragment means any other subclass
     * fails here.
     */
    public final void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ChaptersFragmentInjector chapterSelectFragment_GeneratedInjector = (ChaptersFragmentInjector) generatedComponent();
            ChapterSelectFragment fragment = (ChapterSelectFragment) this;
            fragment.storageManager = ((DataComponent) chapterSelectFragment_GeneratedInjector).appComp.storageDirsProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // A wrapper bound to one activity must not be reused with another, so an attach with a
        // different activity fails at once. The first attach passes because the wrapper is still
        // null.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone get a component-bound context, so they can reach this
        // fragment's Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // With double-checked locking on a volatile field, concurrent callers build only one
        // FragmentComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
