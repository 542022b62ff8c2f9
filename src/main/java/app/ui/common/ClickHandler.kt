/*
 * Combines two click behaviours in one listener, with the mode fixed by the constructor and stored
 * in kind. In mode 0, a tap on a row of the setup screen selects a source in the activity. In mode
 * 1, a tap on an image opens the image viewer over every attachment URL, starting at the tapped
 * position. The fields hold their references untyped, and onClick casts them back according to
 * kind. The companion function opens the viewer for a single attachment.
 */
package app.ui.common

import android.view.KeyEvent
import android.view.View
import app.model.AttachmentRef
import com.google.android.material.imageview.ShapeableImageView
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.setup.SetupActivity
import app.util.ImageLoader

class ClickHandler : View.OnClickListener {

    /**
     * Set to 0 or 1 by the constructor, and it decides how onClick casts typeA and typeB.
     */
    val kind: Int
    val typeA: KeyEvent.Callback
    val typeB: Any
    val position: Int

    constructor(activity: SetupActivity, position: Int, type: SourceType) {
        this.typeA = activity
        this.position = position
        this.typeB = type
        this.kind = 0
    }

    constructor(imageView: ShapeableImageView, attachments: List<AttachmentRef>, position: Int) {
        this.typeA = imageView
        this.position = position
        this.typeB = attachments
        this.kind = 1
    }

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val activity = typeA as SetupActivity
                val type = typeB as SourceType
                // Acts only when the tapped position differs from the current one, so tapping the
                // selected row again does not call selectSource.
                if (activity.selectedIndex != position) {
                    activity.selectedIndex = position
                    activity.selectSource(type)
                }
            }
            else -> {
                // Перешли в вьювер изображений
                val imageView = typeA as ShapeableImageView
                val attachments = typeB as List<AttachmentRef>
                // All URLs are passed in their list order with the tapped index. For example,
                // three attachments with position 1 open the viewer on the second one.
                val intent = ImageLoader.createIntent(
                    imageView.context,
                    attachments.map(AttachmentRef::buildUrl).toTypedArray(),
                    position
                )
                imageView.context.startActivity(intent)
            }
        }
    }

    companion object {
        /** Opens the image viewer on this one attachment. */
        @JvmStatic
        fun showSingle(view: View, attachment: AttachmentRef) {
            // The array holds a single URL, so the start index is 0.
            view.context.startActivity(ImageLoader.createIntent(view.context, arrayOf(attachment.buildUrl()), 0))
        }
    }
}
