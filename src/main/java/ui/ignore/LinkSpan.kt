package ui.ignore

import androidx.core.os.bundleOf

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.faq.FaqBottomSheet
import app.ignore.IgnoreListFragment
import app.media.detail.ChipSelectionListener
import app.work.data.ThemeAttrs
import div.DivContext
import ru.zenvavo.client.model.person.Person

/**
 * Clickable span whose behaviour depends on [type]:
 * 0 opens the FAQ article about the ignore list, 1 passes a person to a listener,
 * any other value runs a list of div actions.
 */
class LinkSpan(
    @JvmField val target: Any?,
    @JvmField val type: Int,
    @JvmField val payload: Any?,
) : ClickableSpan() {

    /**
     * Puts the actions in target and the context in payload, which is the layout the last branch
     * of onClick reads.
     */
    constructor(divContext: DivContext, actions: List<*>) : this(actions, 2, divContext)

    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val fragment = payload as IgnoreListFragment
                // The sheet receives the article slug as its argument bundle.
                val bundle = bundleOf("articleSlug" to "109--cto-takoe-ignor-list")
                val sheet = FaqBottomSheet()
                sheet.arguments = bundle
                sheet.show(fragment.childFragmentManager, "FAQBottomSheet")
            }

            1 -> (target as ChipSelectionListener).onPersonClick(payload as Person)

            else -> {
                val divContext = payload as DivContext
                val actionBinder = divContext.divView.div2Component.t()
                val actions = target as List<*>
                actionBinder.e(divContext.bindingContext, widget, actions)
            }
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
