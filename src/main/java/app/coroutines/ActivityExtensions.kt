package app.coroutines

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/** The host activity, which is an AppCompatActivity (the dialogs it shows need one). */
internal fun Fragment.requireAppCompatActivity(): AppCompatActivity = requireActivity() as AppCompatActivity
