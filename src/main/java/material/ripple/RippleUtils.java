/*
 * Ripple colour helpers that derive a three-entry ColorStateList with doubled alpha from a source
 * list, replace a null ripple colour with transparent, and test a drawable state array for enabled
 * plus focus or press.
 */
package material.ripple;

import androidx.core.graphics.ColorUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleUtils {
   public static final int[] STATE_PRESSED_SET = new int[]{16842919};
   public static final int[] STATE_FOCUSED_SET = new int[]{16842908};
   public static final int[] STATE_SELECTED_PRESSED_SET = new int[]{16842913, 16842919};
   public static final int[] STATE_SELECTED_SET = new int[]{16842913};
   public static final int[] STATE_ENABLED_PRESSED_SET = new int[]{16842910, 16842919};
   public static final String TAG = RippleUtils.class.getSimpleName();

   public static ColorStateList createColorStateList(ColorStateList clr) {
      int[][] states = new int[3][];
      int[] colors = new int[3];
      states[0] = STATE_SELECTED_SET;
      // The selected entry takes its colour from the selected-and-pressed lookup, not from the
      // plain selected one.
      colors[0] = getColorForState(clr, STATE_SELECTED_PRESSED_SET);
      states[1] = STATE_FOCUSED_SET;
      colors[1] = getColorForState(clr, STATE_FOCUSED_SET);
      // StateSet.NOTHING matches any state, so it must stay last; ColorStateList uses the first
      // matching entry, and the pressed colour becomes the fallback for every other state.
      states[2] = StateSet.NOTHING;
      colors[2] = getColorForState(clr, STATE_PRESSED_SET);
      return new ColorStateList(states, colors);
   }

   public static int getColorForState(ColorStateList clr, int[] state) {
      int color;
      if (clr != null) {
         color = clr.getColorForState(state, clr.getDefaultColor());
      } else {
         color = 0;
      }

      // Alpha is doubled and capped at 255: alpha 64 becomes 128 and alpha 200 becomes 255; a null
      // list gives colour 0, which stays 0.
      int alpha = Math.min(Color.alpha(color) * 2, 255);
      return ColorUtils.setAlphaComponent(color, alpha);
   }

   public static ColorStateList sanitizeColorStateList(ColorStateList rippleColor) {
      ColorStateList result;
      if (rippleColor != null) {
         // Both branches return the input; on API 27 and below this check only logs when the
         // default colour is transparent but the enabled-pressed colour is not.
         if (Build.VERSION.SDK_INT <= 27 && Color.alpha(rippleColor.getDefaultColor()) == 0 && Color.alpha(rippleColor.getColorForState(STATE_ENABLED_PRESSED_SET, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            result = rippleColor;
         } else {
            result = rippleColor;
         }
      } else {
         result = ColorStateList.valueOf(0);
      }

      return result;
   }

   public static boolean isEnabledAndActive(int[] state) {
      boolean enabled = false;
      int length = state.length;
      int index = 0;
      int active = 0;

      while(true) {
         if (index >= length) {
            break;
         }

         int attr = state[index];
         // 16842910 is the first id of STATE_ENABLED_PRESSED_SET, and the other ids include those
         // of STATE_FOCUSED_SET and STATE_PRESSED_SET; order in the array does not matter, and an
         // empty array gives false.
         if (attr == 16842910) {
            enabled = true;
         } else if (attr == 16842908 || attr == 16842919 || attr == 16843623) {
            active = 1;
         }

         ++index;
      }

      return enabled && active != 0;
   }
}
