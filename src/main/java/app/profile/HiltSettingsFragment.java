/*
 * Provides Hilt injection for a StorageFragment built on BaseBottomSheetFragment. On attach it
 * wraps the host context, builds the fragment's component once, and fills storageManager and
 * flowPreferences from the app component. getContext, onGetLayoutInflater and the view-model
 * factory each hand out objects built from that wrapper or component. componentContext,
 * contextInjected and injected are each set once and never reset here, and componentManager is
 * created lazily under componentLock.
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
import app.files.StorageDirs;
import ui.base.BaseBottomSheetFragment;

public abstract class HiltSettingsFragment<T extends ViewBinding> extends BaseBottomSheetFragment<T> implements GeneratedComponentManager<Object> {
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
    * Stops a second run of injectFragment when both onAttach overloads are called.
    */
   public boolean injected;

   public HiltSettingsFragment() {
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
    * Casts the component to SettingsEntryPoint and DataComponent and casts this to
    * StorageFragment, so any other type fails with ClassCastException.
    */
   public final void injectFragment() {
      if (!injected) {
         injected = true;
         SettingsEntryPoint entryPoint = (SettingsEntryPoint) this.generatedComponent();
         StorageFragment fragment = (StorageFragment) this;
         AppComponent appComponent = ((DataComponent) entryPoint).appComp;
         // Both fields come from app-component providers and are fetched once per fragment because
         // of the injected flag.
         fragment.storageManager = appComponent.storageDirsProvider.get();
         fragment.flowPreferences = appComponent.preferencesProvider.get();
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
      ContextWrapper context = this.componentContext;
      // A first attach passes because the wrapper is still null, but a later attach must come from
      // the same activity the wrapper was built for.
      Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // The wrapper is built before injection in both onAttach overloads.
      this.initContextWrapper();
      injectFragment();
   }

   @Override
   public final void onAttach(Context context) {
      // Unlike the Activity overload, this one skips the same-activity check.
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

   /** The sheet's theme (a normal-style dialog with [themeRes]). */
   public void setThemeRes(int themeRes) {
      // Call this before the dialog is created, because setStyle has no effect after that point.
      setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, themeRes);
   }
}
