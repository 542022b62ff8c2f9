package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import l0.X_2;
import app.auth2.AppPreferences;
import app.auth2.AuthSession;
import app.di.AppComponent;
import app.di.DataComponent;
import ui.base.BaseFragment;

/**
 * Base whose injected component fills authManager on the concrete SettingsFragment.
 */
public abstract class HiltDialogFragment<T extends I0.a_2> extends BaseFragment<T> implements o6.b_2 {
   public m6.h componentContext;
   public boolean contextInjected;
   public volatile m6.f_2 componentManager;
   public final Object componentLock;
   public boolean injected;

   public HiltDialogFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * This runs once. contextInjected is fixed on the first call and never refreshed afterwards.
    */
   public final void initContextWrapper() {
      if (componentContext == null) {
         Context context = super.M0();
         componentContext = new m6.h(context, this);
         contextInjected = w7.k_2.D(super.M0());
      }

   }

   public final void injectFragment() {
      if (!injected) {
         // The flag is set before the provider lookups, so if a lookup throws, injection is not
         // retried.
         injected = true;
         DialogEntryPoint entryPoint = (DialogEntryPoint) this.w();
         // Throws ClassCastException unless this is a SettingsFragment.
         SettingsFragment fragment = (SettingsFragment) this;
         AppComponent appComponent = ((DataComponent) entryPoint).module;
         AppPreferences appPreferences = (AppPreferences) appComponent.preferencesProvider.get();
         fragment.authManager = (AuthSession) appComponent.authSessionProvider.get();
      }

   }

   @Override
   public final Context M0() {
      // Returns null only when super.M0() is null and the first check did not set contextInjected.
      if (super.M0() == null && !contextInjected) {
         return null;
      }
      initContextWrapper();
      return componentContext;
   }

   @Override
   public final X_2 S() {
      return s2.a_2.O(this, super.S());
   }

   @Override
   public final void c1(Activity activity) {
      F = true;
      m6.h context = this.componentContext;
      // Allows a second attach only when the wrapper is absent or was built for this same
      // activity.
      android.support.v4.media.session.a_2.f(context == null || m6.f_2.b(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      injectFragment();
   }

   @Override
   public final void d1(Context context) {
      super.d1(context);
      this.initContextWrapper();
      injectFragment();
   }

   @Override
   public final LayoutInflater j1(Bundle bundle) {
      LayoutInflater inflater = super.j1(bundle);
      // A new m6.h wraps the inflater on every call. The inflater is never cached.
      return inflater.cloneInContext(new m6.h(inflater, this));
   }

   /**
    * Double-checked locking on the volatile field, so at most one m6.f_2 is created per fragment.
    */
   @Override
   public final Object w() {
      if (componentManager == null) {
         Object lock = componentLock;
         synchronized (lock) {
            if (componentManager == null) {
               componentManager = new m6.f_2(this);
            }
         }
      }

      return componentManager.w();
   }
}
