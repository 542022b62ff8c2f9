package settings

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default shared preferences. */
fun defaultPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
