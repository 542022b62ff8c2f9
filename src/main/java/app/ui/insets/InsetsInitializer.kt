package app.ui.insets

import androidx.viewbinding.ViewBinding
import app.ui.delegates2.SwitchingCallback
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Holder set-up of the image viewer's pages (kind 13): runs the shared callback's case 13 (page
 * insets from [insetsBottomFlow], taps and drag reported to the viewer, the image load of case 14)
 * with the same arguments.
 */
class InsetsInitializer(
    private val insetsBottomFlow: Any?,
    private val host: Any?,
    private val activity: Any?,
    private val kind: Int,
) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        SwitchingCallback(insetsBottomFlow, host, activity, kind).invoke(holder)
    }
}
