/*
 * Listens for checked changes on two switches, chosen by handlerId. Id 0 stores the black-theme
 * preference and then either recreates the activity or shows a toast. Any other id stores the
 * state in the compact_menu boolean preference.
 */
package app.profile;

import android.widget.CompoundButton;

import androidx.core.view.WindowInsetsControllerCompat;

import app.notice.ToastFactory;
import app.ui.util.AppUtils;
import ru.zenvavo.client.model.Toast;

public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * 0 selects the black-theme switch, and any other value selects the compact-menu switch.
    */
   public final int handlerId;
   public final SettingsFragment3 fragment;

   public ThemeSwitchListener(SettingsFragment3 fragment, int handlerId) {
      this.handlerId = handlerId;
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch (this.handlerId) {
      case 0: {
         SettingsFragment3 fragment = this.fragment;
         // Saved first, so the value is stored even when the activity is recreated right after.
         fragment.getPrefs().blackTheme().set(isChecked);
         // Recreates when the status bar is not in light appearance (a dark theme is showing).
         // Otherwise a toast is shown only when the switch is turned on.
         if (!new WindowInsetsControllerCompat(fragment.requireActivity().getWindow(), fragment.requireActivity().getWindow().getDecorView()).isAppearanceLightStatusBars()) {
            fragment.requireActivity().recreate();
         } else if (isChecked) {
            Toast.CREATOR.getClass();
            // The toast says the change applies after switching to the dark theme.
            AppUtils.showFragmentToast(fragment, ToastFactory.create("Применится после переключения на темную тему"), 0.0F, null);
         }
         return;
      }
      default:
         // Writes through the preference store under the key compact_menu, with false as the
         // default passed to booleanPreference.
         this.fragment.getPrefs().getPreferenceStore().booleanPreference("compact_menu", false).setValue(isChecked);
         return;
      }
   }
}
