package ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import l0.X_2;
import ui.base.BaseFragment;

/**
 * Base for fragments whose injected component is built lazily and cast to CollectAction, with this
 * cast to HomeFragment.
 */
public abstract class HiltFeedFragment<T extends I0.a_2> extends BaseFragment<T> implements o6.b_2 {
   public m6.h componentContext;
   public boolean contextInjected;
   public volatile m6.f_2 componentManager;
   public final Object componentLock;
   public boolean injected;

   public HiltFeedFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * This runs once. contextInjected is fixed on the first call and never refreshed afterwards.
    */
   public final void initContextWrapper() {
      if (componentContext == null) {
         Context context = super.M0();
         boolean context_injected = false;
         componentContext = new m6.h(context, this);
         if (w7.k_2.D(super.M0())) {
            context_injected = true;
         }
         contextInjected = context_injected;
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
      m6.h context = componentContext;
      // Allows a second attach only when the wrapper is absent or was built for this same
      // activity.
      android.support.v4.media.session.a_2.f(context == null || m6.f_2.b(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      // Both c1 and d1 reach this block, and the flag keeps it to one run.
      if (!injected) {
         injected = true;
         CollectAction component = (CollectAction) this.w();
         // Throws ClassCastException unless the concrete fragment is a HomeFragment.
         HomeFragment fragment = (HomeFragment) this;
         component.getClass();
      }

   }

   @Override
   public final void d1(Context context) {
      super.d1(context);
      this.initContextWrapper();
      if (!injected) {
         injected = true;
         CollectAction component = (CollectAction) this.w();
         HomeFragment fragment = (HomeFragment) this;
         component.getClass();
      }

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
         Object lock = this.componentLock;
         synchronized (lock) {
            if (componentManager == null) {
               componentManager = new m6.f_2(this);
            }
         }
      }

      return componentManager.w();
   }
}
