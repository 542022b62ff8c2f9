/*
 * Handles a click on a dialog item in one of two ways: it fills a criterion row with the chosen
 * menu title, or it switches the app theme. On the theme path the choice is saved to preferences
 * and the theme button icon is updated. The activity is then recreated with transitions
 * suppressed, but only when the night mode helper returns true.
 */
package app.review.ui

import android.content.DialogInterface
import android.os.Build
import android.view.KeyEvent
import animations.TransitionsApi33
import app.ui.binding.IncludedBarBinding as ActivityMainBinding
import helpers.UiUtils
import app.review.ui.ReviewDetailRow as CriterionView
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.widgets.controls.MenuItem
import transitions.TransitionsApi34

class DialogClickHandler(
    private val target: KeyEvent.Callback,
    private val data: Any,
    private val kind: Int,
) : Function2<DialogInterface?, Int, Unit> {
    override fun invoke(
        dialog: DialogInterface?,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                val criterionView = target as CriterionView

                val list = data as List<MenuItem>

                // which indexes straight into the menu list, so a position outside it throws
                // IndexOutOfBoundsException; the title is both stored on the view and shown in its
                // text.
                val iA = list[which].title

                criterionView.selectedValue = iA

                criterionView.valueText.setText(iA)
                dialog?.dismiss()
            }
            else -> {
                val activity = target as MainActivity

                val binding = data as ActivityMainBinding

                // The dialog is dismissed before the activity may be recreated below.
                dialog?.dismiss()

                activity
                    .viewModel
                    .prefs
                    .themePreference()
                    .set(which)

                // Positions 0 and 2 each get their own icon, and every other position, including
                // 1, falls to the third.
                binding.themeButton.setIconResource(
                    when (which) {
                        0 -> 2131231147
                        2 -> 2131231044
                        else -> 2131231110
                    },
                )

                if (UiUtils.applyNightMode(activity, which)) {
                    // The transition is disabled by a helper chosen by API level: one for 34 and
                    // up, another for 33, and overridePendingTransition(0, 0) below that. The same
                    // step is repeated after recreate.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (Build.VERSION.SDK_INT >= 34) {
                            TransitionsApi34.disableTransition(
                                activity,
                            )
                        } else {
                            TransitionsApi33.disableTransition(activity)
                        }
                    } else {
                        activity.overridePendingTransition(0, 0)
                    }
                    activity.recreate()

                    if (Build.VERSION.SDK_INT >= 33) {
                        if (Build.VERSION.SDK_INT >= 34) {
                            TransitionsApi34.disableTransition(
                                activity,
                            )
                        } else {
                            TransitionsApi33.disableTransition(activity)
                        }
                    } else {
                        activity.overridePendingTransition(0, 0)
                    }
                }
            }
        }
    }
}
