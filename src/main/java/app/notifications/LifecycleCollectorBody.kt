/*
 * Collects `flow` while the owner is at least CREATED, and restarts collection each time the owner
 * reaches that state again. Each value goes through a new `SettingsBinder` of kind 0, which binds
 * settings into the screen.
 */
package app.notifications

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend inline fun LifecycleOwner.collectCategoriesWhileCreated(flow: Flow<Any?>, settingsFragment: SettingsFragment) =
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { SettingsBinder(settingsFragment, 0)(it) }
    }
