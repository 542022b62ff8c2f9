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

    /** The reader settings, by the name the pager and the reader activity read them through. */
    val preferences: ReaderPrefs get() = this

    /** The preference store the pager's own switches live in. */
    val flowPreferences get() = prefs.preferenceStore

    /** The app preferences, by the name the page holders read them through. */
    val settings: AppPreferences get() = prefs

    /** The gap between webtoon pages, in dp. */
    fun pageGap(): IntPreference = gapSetting()

    /** The reading mode, by the name the pager settings' listener stores it under. */
    fun readingMode(): EnumPreference<ReaderMode> = modeSetting()

    /** The reading mode, by the name the settings sheet's mode buttons store it under. */
    fun readerMode(): EnumPreference<ReaderMode> = modeSetting()

    /** The reading mode; the manga reader swaps its viewer fragment when it changes. */
    internal fun preference(): EnumPreference<ReaderMode> = modeSetting()

    /** Whether saved pages are read from the device; the open chapter reloads when it changes. */
    fun chapterStatuses() = prefs.readerUseLocal()
}
