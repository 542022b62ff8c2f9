package app.reader.settings2

import app.auth2.AppPreferences
import app.common.ReaderSwitchModeConverter
import app.image.AppSetIdProvider
import app.prefs.EnumPreference
import app.prefs.IntPreference
import app.reader.ReaderMode
import app.reader.ReaderSwitchMode

class ReaderPrefs(val prefs : AppPreferences) {

    /**
     * Each call asks the store for a preference on the key. The default applies until a value is
     * stored.
     */
    internal fun modeSetting() : EnumPreference<ReaderMode> = prefs.preferenceStore.enumPreference(
        "reader_mode",
        AppSetIdProvider(),
        ReaderMode.LEFT_TO_RIGHT
    )

    /**
     * For intPreference the default comes first and the key second. Here the default is 0.
     */
    fun gapSetting() : IntPreference = prefs.preferenceStore.intPreference(0, "reader_gap_between_pages")

    fun fitImageSetting() : IntPreference = prefs.preferenceStore.intPreference(0, "reader_fit_image")

    /**
     * ReaderSwitchModeConverter maps the stored value to the enum. Without a stored value,
     * CLICK_ZONES is used.
     */
    internal fun switchModeSetting() : EnumPreference<ReaderSwitchMode> = prefs.preferenceStore.enumPreference(
        "reader_switch_mode",
        ReaderSwitchModeConverter(),
        ReaderSwitchMode.CLICK_ZONES
    )
}
