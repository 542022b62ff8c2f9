/*
 * Provides Hilt setup for HomeFragment. On attach it wraps the host context and builds the
 * fragment's component once, but it assigns no fields from that component. getContext,
 * onGetLayoutInflater and the view-model factory each hand out objects built from that wrapper or
 * component. componentContext, contextInjected and injected are each set once and never reset
 * here, and componentManager is created lazily under componentLock.
 */
package ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import ui.base.BaseFragment;
import android.content.ContextWrapper;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFeedFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
   /**
    * Null until initContextWrapper first runs, and the first wrapper is kept from then on.
    */
   public ContextWrapper componentContext;
   /**
    * When true, getContext returns the cached wrapper even if the base context is null.
    */
   public boolean contextInjected;
   /**
    * Volatile, so the unlocked null check in generatedComponent sees a fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   /**
    * Stops the attach block from running twice when both onAttach overloads fire.
    */
   public boolean injected;

   public HiltFeedFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   public final void initContextWrapper() {
      if (componentContext == null) {
         Context context = super.getContext();
         boolean context_injected = false;
         componentContext = FragmentComponentManager.createContextWrapper(context, this);
         // contextInjected becomes true only when the get-context fix is disabled for the base
         // context.
         if (FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())) {
            context_injected = true;
         }
         contextInjected = context_injected;
      }

   }

   @Override
   public final Context getContext() {
      // Returns null only when super.getContext() is null and the first check did not set contextInjected.
      if (super.getContext() == null && !contextInjected) {
         return null;
      }
      // Builds the wrapper on demand if onAttach has not already done so.
      initContextWrapper();
      return componentContext;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory wraps the default factory for view models of this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = componentContext;
      // A first attach passes because the wrapper is still null, but a later attach must come from
      // the same activity the wrapper was built for.
      Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      // Both onAttach overloads reach this block, and the flag keeps it to one run.
      if (!injected) {
         injected = true;
         // No field is set here. The casts and the getClass call fail at once with
         // ClassCastException or NullPointerException if the component is not a CollectAction,
         // this is not a HomeFragment, or the component is null.
         CollectAction component = (CollectAction) this.generatedComponent();
         HomeFragment fragment = (HomeFragment) this;
         component.getClass();
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      // Same block as the Activity overload, but this overload has no same-activity check.
      if (!injected) {
         injected = true;
         CollectAction component = (CollectAction) this.generatedComponent();
         HomeFragment fragment = (HomeFragment) this;
         component.getClass();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // A new context wrapper wraps the inflater on every call. The inflater is never cached.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   /**
    * Double-checked locking on the volatile field, so at most one FragmentComponentManager is created per fragment.
    */
   @Override
   public final Object generatedComponent() {
      if (componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return componentManager.generatedComponent();
   }
}
