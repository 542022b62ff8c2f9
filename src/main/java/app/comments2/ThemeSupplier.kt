/*
 * Kind 0 returns the themeId argument, or -1 when it is absent. Other kinds wrap the context in
 * themeOverride unless that value is -1.
 */
package app.comments2

import android.view.ContextThemeWrapper

class ThemeSupplier(private val fragment: ScoreFragment, private val kind: Int) : () -> Any {
  override fun invoke(): Any = when (kind) {
    0 -> {
      val args = fragment.arguments
      args?.getInt("themeId", -1) ?: -1
    }
    else -> {
      val themeRes = fragment.themeOverride
      if (themeRes != -1) ContextThemeWrapper(fragment.requireContext(), themeRes) else fragment.requireContext()
    }
  }
}
