package app.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponent
import app.download.adapter.InsetsListener
import app.ui.binding.NotificationsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.zenvavo.LibApp
import ui.base.BaseFragment

/**
 * The notification settings screen (not app.profile.SettingsFragment, the app settings): the push
 * switch, one switch per notification kind, the digest period and the save button. The view model
 * loads the settings; [SettingsBinder] kind 0 binds them, kind 1 shows the loading flag.
 */
@AndroidEntryPoint
class SettingsFragment : BaseFragment<NotificationsBinding>() {

    /**
     * Built from the app component's client, session and preferences: the screen has no Hilt base
     * and the view-model map has no entry for this model, so the default factory can't make it.
     */
    val viewModel: SettingsViewModel by viewModels {
        viewModelFactory {
            initializer {
                val component = (requireContext().applicationContext as LibApp).generatedComponent() as AppComponent
                SettingsViewModel(
                    component.libraryApiProvider.get(),
                    component.authSessionProvider.get(),
                    component.preferencesProvider.get(),
                )
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NotificationsBinding =
        NotificationsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsets(view, InsetsListener(18, this))
        // The push switch is on while a push end point is stored (TokenTaskListener removes it
        // when the token is deleted).
        binding.pushSwitch.isChecked =
            viewModel.preferences.preferenceStore.preferences.contains("push_notification_end_point")
        binding.pushSwitch.setOnCheckedChangeListener(CheckChangeListener(binding, 0, this))
        binding.periodRow.setOnClickListener(ClickActionListener(this, 3))

        val settingsBinder = SettingsBinder(this, 0)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.settings.collect { settingsBinder(it) }
        }
        val loadingBinder = SettingsBinder(this, 1)
        viewModel.liveData.observe(viewLifecycleOwner) { loadingBinder(it) }
    }

    /** Loads the settings again. */
    fun reload() {
        viewModel.load()
    }

    fun showLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.actionButton.isEnabled = !loading
    }

    /** Shows the digest period of [settings] (the FilterState whose value it stores) under the title. */
    fun showPeriod(settings: NotificationSettings) {
        val state = FilterState.values().firstOrNull { it.value == settings.period } ?: return
        binding.descriptionLabel.text = getString(state.labelRes)
    }

    /** Called after a field of [settings] changed on this screen (the period picker). */
    fun updateSettings(settings: NotificationSettings) {
        if (hasBinding()) {
            showPeriod(settings)
        }
    }

    /** The save button: sends the edited settings to the server. */
    fun onActionClick(settings: NotificationSettings) {
        viewModel.save(settings)
    }
}
