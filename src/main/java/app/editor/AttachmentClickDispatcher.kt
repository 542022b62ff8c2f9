/*
 * Routes clicks on an AttachmentView by kind. Kinds 0 to 2 pass the clicked view and its owner to
 * the owner's options callback. Any other kind asks the input's callback for the attachment, but
 * only when an input is set and the attachment has no name.
 */
package app.editor

import android.view.View

class AttachmentClickDispatcher(
    private val owner: AttachmentView,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0,
            1,
            2 -> {
                owner.onOptionsClick?.invoke(view, owner)
            }

            else -> {
                owner.imageFormat?.attachment?.let { attach ->
                    val input = owner.extendedTextInput
                    if (input != null && attach.name.isNullOrEmpty()) {
                        input.callback?.onRequestAttachment(attach, input, owner)
                    }
                }
            }
        }
    }
}
