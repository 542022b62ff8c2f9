/*
 * When a dialog is dismissed, cancels the check job held by the fragment's view-model call, if
 * there is one.
 */
package app.profile;

import kotlinx.coroutines.Job;

import android.content.DialogInterface;

public final class ThemeDismissListener implements DialogInterface.OnDismissListener {
   public final SettingsFragment fragment;

   public ThemeDismissListener(SettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      Job job = SessionViewModelCallsKt.getCheckJob(fragment.getViewModelCall());
      // A null job is skipped, so a dismissal with no job running does nothing.
      if (job != null) {
         job.cancel(null);
      }

   }
}
