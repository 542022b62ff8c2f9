/*
 * Provides Hilt injection for a SettingsFragment. On attach it wraps the host context, builds the
 * fragment's component once, and sets the fragment's authManager from the app component.
 * getContext, onGetLayoutInflater and the view-model factory each return objects built from that
 * wrapper or component. componentContext, contextInjected and injected are each set once and never
 * reset here, and componentManager is built lazily under componentLock.
 */
package app.profile;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.auth2.AppPreferences;
import app.di.AppComponent;
import app.di.DataComponent;
import ui.base.BaseFragment;

public abstract class HiltDialogFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManager<Object> {
   /**
    * Null until initContextWrapper first runs; after that the first wrapper is kept and never
    * rebuilt.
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
    * Keeps injection to a single run across both onAttach overloads.
    */
   public boolean injected;

   public HiltDialogFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   public final void initContextWrapper() {
      if (componentContext == null) {
         Context context = super.getContext();
         componentContext = FragmentComponentManager.createContextWrapper(context, this);
         contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * Casts the component to DialogEntryPoint and DataComponent and casts this to SettingsFragment,
    * so any other subclass or component type fails with ClassCastException.
    */
   public final void injectFragment() {
      if (!injected) {
         injected = true;
         DialogEntryPoint entryPoint = (DialogEntryPoint) this.generatedComponent();
         SettingsFragment fragment = (SettingsFragment) this;
         AppComponent appComponent = ((DataComponent) entryPoint).appComp;
         AppPreferences appPreferences = appComponent.preferencesProvider.get();
         fragment.authManager = appComponent.authSessionProvider.get();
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
      // Hilt's fragment factory wraps the default factory, so view models for this fragment are
      // created through it.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // A first attach passes because the wrapper is still null, but a later attach must come from
      // the same activity the wrapper was built for.
      Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // Wrapping comes before injectFragment, the same order as in the other onAttach overload.
      this.initContextWrapper();
      injectFragment();
   }

   @Override
   public final void onAttach(Context context) {
      // This overload has no same-activity check.
      super.onAttach(context);
      this.initContextWrapper();
      injectFragment();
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
         Object lock = componentLock;
         synchronized (lock) {
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return componentManager.generatedComponent();
   }
}
