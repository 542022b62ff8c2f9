package app.profile;

import U6.s0_2;

import android.content.DialogInterface;

public final class ThemeDismissListener implements DialogInterface.OnDismissListener {
   public final SettingsFragment fragment;

   public ThemeDismissListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // A null job means nothing is running, so dismissing does nothing.
      s0_2 job = fragment.getViewModel().job;
      if (job != null) {
         job.b(null);
      }

   }
}
