package app.ui.click

import app.prefs.StringPreference
import app.reader.settings.ReaderPrefs
import app.reader.settings.ReaderSettingsFragment
import app.reader2.ReaderViewModel
import app.ui.binding.ReaderSettingsBinding
import com.google.android.material.button.MaterialButton

/* The names DelegateClickListener kind 11 (the book reader settings' font popup row) reads. */

/** The book reader view model the settings sheet edits. */
fun ReaderSettingsFragment.readerViewModel(): ReaderViewModel = viewModel

/** The book reader's preferences. */
val ReaderViewModel.preferences: ReaderPrefs
    get() = readerPrefs

/** The stored font family name (null = the default font). */
fun ReaderPrefs.fontPreference(): StringPreference = fontFamily

/** The font family button, labelled with the chosen font. */
val ReaderSettingsBinding.fontName: MaterialButton
    get() = switchButton
