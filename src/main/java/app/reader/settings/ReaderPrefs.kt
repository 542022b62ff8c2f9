package app.reader.settings

import android.content.Context
import app.prefs.BooleanPreference
import app.prefs.IntPreference
import app.prefs.StringPreference
import app.auth2.AppPreferences
import ru.zenvavo.R

class ReaderPrefs(private val context: Context, val prefs: AppPreferences) {

    /** These settings, by the name the book reader's switches read the shared store through. */
    val storage: ReaderPrefs get() = this

    /** The preference store of the app preferences. */
    val flowPrefs get() = prefs.preferenceStore

    /**
     * Each getter asks the store again on every call; a default applies only while nothing is
     * stored under the key.
     */
    fun getBackgroundColor(): IntPreference {
        return prefs.preferenceStore.intPreference(0, "book_reader_background_color")
    }

    /**
     * SliderChangeListener also writes this key, from both the settings sheet and the toolbar.
     */
    fun getContainerWidth(): IntPreference {
        return prefs.preferenceStore.intPreference(100, "book_reader_container_width")
    }

    fun getTextSize(): IntPreference {
        return prefs.preferenceStore.intPreference(16, "book_reader_text_size")
    }

    fun isChapterHeaderDisabled(): BooleanPreference {
        return prefs.preferenceStore.booleanPreference("book_reader_disable_chapter_header", false)
    }

    fun getTextColor(): IntPreference {
        return prefs.preferenceStore.intPreference(0, "book_reader_text_color")
    }

    fun getFontFamily(): StringPreference {
        return prefs.preferenceStore.stringPreference("book_reader_font_family")
    }

    fun isProgressShown(): BooleanPreference {
        return prefs.preferenceStore.booleanPreference("book_reader_progress", true)
    }

    // Property and short-name forms for the callers that read these as properties
    // (ReaderSettingsFragment) or without the is-prefix (ReaderViewModel).
    @get:JvmName("progressShownPreference")
    val isProgressShown: BooleanPreference get() = isProgressShown()

    @get:JvmName("chapterHeaderDisabledPreference")
    val isChapterHeaderDisabled: BooleanPreference get() = isChapterHeaderDisabled()

    fun chapterHeaderDisabled(): BooleanPreference = isChapterHeaderDisabled()

    @get:JvmName("containerWidthPreference")
    val containerWidth: IntPreference get() = getContainerWidth()

    @get:JvmName("textSizePreference")
    val textSize: IntPreference get() = getTextSize()

    @get:JvmName("fontFamilyPreference")
    val fontFamily: StringPreference get() = getFontFamily()

    val fonts: List<FontChoice> get() = getFontOptions()

    // The custom theme's two colours (CustomTheme(background, text)): the settings sheet reads them
    // as properties, the activity as customBackgroundColor()/customBubbleColor().
    val customBackgroundColor: IntPreference get() = getBackgroundColor()

    val customTextColor: IntPreference get() = getTextColor()

    fun customBackgroundColor(): IntPreference = getBackgroundColor()

    fun customBubbleColor(): IntPreference = getTextColor()

    /**
     * One fifth of the screen width in pixels, e.g. 216f on a 1080-pixel-wide display.
     */
    fun getIndentWidth(): Float {
        return context.resources.displayMetrics.widthPixels * 0.2f
    }

    companion object {

        /**
         * A new list is built on every call.
         */
        fun getFontOptions(): List<FontChoice> {
            return listOf(
                FontChoice("Merriweather", R.font.merriweather),
                FontChoice(
                    "Montserrat", R.font.montserrat
                ),
                FontChoice("Noto Sans", R.font.noto_sans),
                FontChoice(
                    "Oswald", R.font.oswald
                ),
                FontChoice("Roboto", R.font.roboto),
                FontChoice("Cormorant Garamont", R.font.cormorant_garamont),
                FontChoice(
                    "EB Garamont", R.font.eb_garamont
                )
            )
        }
    }
}

/** Reads the current value; the settings sheet calls get() on the preferences above. */
fun <T> app.prefs.PreferenceProperty<T>.get(): T = value
