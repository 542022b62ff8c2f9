package app.ui.actions

import android.content.ContextWrapper
import app.auth2.AppPreferences
import app.ui.binding2.CommentSettingsBinding
import com.google.android.material.slider.Slider
import ru.zenvavo.R

/**
 * Slider listener of the comment settings dialog: stores the chosen comments level and shows it
 * one-based in the level label (a stored 0 is labelled 1).
 */
class LevelSliderListener(
    private val binding: CommentSettingsBinding,
    private val wrapper: ContextWrapper,
    private val prefs: AppPreferences,
) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        prefs.commentsLevel().set(value.toInt())
        binding.levelText.text = wrapper.getString(R.string.comments_level_value, value.toInt() + 1)
    }
}
