/*
 * Applies an integer picked in the reader settings, with kind choosing the setting: 0 the image
 * source, 1 the theme, any other kind the image fit. Each branch writes its preference first, so
 * the choice is stored before any screen change.
 */
package app.reader.settings2

import android.os.Build
import app.common.isThemeChanged
import app.reader.DefaultEnum
import app.transitions.api33.disableTransitionApi33
import app.transitions.api34.disableTransitionApi34

class ReaderChangeListener(val owner: ReaderSettingsFragment, val kind: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when(kind) {
            0 -> {
                // Value 3 turns on reading from local storage and leaves the server untouched; any
                // other value is a server id.
                if (value == 3) {
                    owner.viewModel.readerPreferences.prefs.readerUseLocal().setValue(true)
                } else {
                    // Local reading is turned off only when the features report a title; a null
                    // features object leaves it as it is.
                    if (owner.viewModel.features?.hasTitle() == true) {
                        owner.viewModel.readerPreferences.prefs.readerUseLocal().setValue(false)
                    }

                    owner.viewModel.readerPreferences.prefs.readerServer().setValue(DefaultEnum.byId[value])
                }
            }
            1 -> {
                owner.viewModel.readerPreferences.prefs.preferenceStore.intPreference(1, "reader_theme").setValue(value)

                // Once the theme is stored, a changed theme closes this sheet before the activity
                // is recreated below.
                if (owner.requireActivity().isThemeChanged(value)) {
                    owner.closePage()
                }

                with(owner.requireActivity()) {
                    if (isThemeChanged(value)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                disableTransitionApi34(this)
                            } else {
                                disableTransitionApi33(this)
                            }
                        } else {
                            overridePendingTransition(0, 0)
                        }

                        // Recreating applies the new theme. The same transition-disabling step
                        // runs before and after it, and below TIRAMISU
                        // overridePendingTransition(0, 0) requests no animation.
                        recreate()

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                disableTransitionApi34(this)
                            } else {
                                disableTransitionApi33(this)
                            }
                        } else {
                            overridePendingTransition(0, 0)
                        }
                    }
                }
            }
            else -> {
                owner.viewModel.readerPreferences.fitImageSetting().setValue(value)
            }
        }
    }
}
