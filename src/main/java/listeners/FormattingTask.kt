package listeners

import app.ui.binding.ProgressScreenBinding
import org.json.JSONTokener
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.ui.main.update.UpdatingActivity
import ru.zenvavo.ui.widgets.FormattingView

/**
 * Lays the update's changelog out in [changelogView] once the view is about to be drawn. The
 * changelog is the rich-text document (a JSON object or array) of the version response.
 */
class FormattingTask(
    private val changelogView: FormattingView,
    private val activity: UpdatingActivity,
    private val changelogText: String,
    private val attachments: List<*>?,
    private val binding: ProgressScreenBinding,
) : Runnable {
    override fun run() {
        val builder = activity.dialogConfig ?: return
        val formats = builder.buildSpans(JSONTokener(changelogText).nextValue(), attachments as List<AttachmentData>?) ?: return
        changelogView.formatList(ArrayList(formats), builder)
    }
}
