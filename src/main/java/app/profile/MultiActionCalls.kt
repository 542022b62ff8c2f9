package app.profile

import app.prefs.NonNullStringPreference
import app.prefs.PreferenceStore
import app.ui.binding.TeamViewModel

/** The appearance settings' start-page button, as MultiActionHandler names it (its SourceBinding = TeamViewModel). */
val TeamViewModel.editDomain get() = startPageButton

/** The call form MultiActionHandler uses for a string preference with a default: put(key, default).save(value). */
internal fun PreferenceStore.put(key: String, default: String): NonNullStringPreference = getString(key, default)

internal fun NonNullStringPreference.save(value: String) = set(value)
