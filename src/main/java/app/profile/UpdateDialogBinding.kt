package app.profile

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The settings' update-check dialog (layout fragment_settings: button_6, progress_2, title_text_2,
 * text_view2_4, title_text_3), built by SettingsFragment.showUpdateDialog and driven by
 * LoadingObserver: the progress shows while the check runs, [message], [title] and [button] once
 * it is over. [textView1] is the dialog's dismiss text.
 */
class UpdateDialogBinding(
    val rootView: NestedScrollView,
    val button: MaterialButton,
    val progressIndicator: CircularProgressIndicator,
    val textView1: TextView,
    val message: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
