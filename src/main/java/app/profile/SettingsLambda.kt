/*
 * Runs one of two SettingsFragment actions by kind: 0 reads the "appBar" argument, and any other
 * kind hands a LogoutCoroutine for the shared view model to CoroutineLauncher on Dispatchers.IO,
 * returning Unit.
 */
package app.profile

import base.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.main.events.LogoutCoroutine

/**
 * Изъяли из [SettingsFragment].
 */
class SettingsLambda(private val outer: SettingsFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when(kind) {

        0 -> outer.requireArguments().getBoolean("appBar")

        else -> {
            val viewModel = outer.getViewModel()
            CoroutineLauncher.launch(viewModel, Dispatchers.IO, LogoutCoroutine(viewModel, null), 2)
            Unit
        }
    }
}
