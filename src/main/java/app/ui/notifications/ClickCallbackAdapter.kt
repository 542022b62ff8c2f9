package app.ui.notifications

import adapters.ContentItem
import android.view.View
import app.coroutines.NotificationsFragment
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Clicks on a notification row ([holder], a [ContentItem]) of [fragment]'s lists; [kind] selects
 * the button: 1 the row, 0 its action button (both open the notification, which marks it read),
 * 2 its menu button.
 */
class ClickCallbackAdapter(
    private val fragment: NotificationsFragment?,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int,
) : View.OnClickListener {

    /** The menu button's listener. */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, fragment: NotificationsFragment?) : this(fragment, holder, 2)

    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> fragment?.onNotificationClick(holder.item as ContentItem)
            else -> fragment?.showDownloadsToast()
        }
    }
}
