package ui.ignore


import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.media.detail.ChipSelectionListener
import app.work.data.ThemeAttrs
import ru.zenvavo.client.model.person.Person

/**
 * Clickable span whose behaviour depends on [type]:
 * 0 opens the FAQ article about the ignore list, 1 passes a person to a listener,
 * any other value runs a list of div actions.
 * Only kind 1 is built by app code; kinds 0 and 2 stand in LinkSpanLibraryCopies.kt.
 */
class LinkSpan(
    @JvmField val target: Any?,
    @JvmField val type: Int,
    @JvmField val payload: Any?,
) : ClickableSpan() {


    override fun onClick(widget: View) {
        when (type) {
            1 -> (target as ChipSelectionListener).openPerson(payload as Person)
        }
    }

    /**
     * super is not called, so no type gets the default link colour or underline. Type 0 takes the
     * primary text colour of its TextView target.
     */
    override fun updateDrawState(ds: TextPaint) {
        when (type) {
            0 -> {
                val context = (target as TextView).context
                ds.setColor(ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary))
            }
        }
    }
}
