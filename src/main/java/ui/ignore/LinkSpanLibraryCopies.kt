package ui.ignore

import androidx.core.os.bundleOf
import app.faq.FaqBottomSheet
import app.ignore.IgnoreListFragment
import div.DivContext

/**
 * The onClick branches R8 had merged into LinkSpan whose kinds no app file builds (0: the ignore list's FAQ
 * link; 2: DivKit actions, with its constructor), reaching a FAQ sheet and DivKit internals the build lacks.
 * Left out of the build. Moved here verbatim.
 */
abstract class LinkSpanLibraryCopies(val target: Any?, val type: Int, val payload: Any?) {
    /**
     * Puts the actions in target and the context in payload, which is the layout the last branch
     * of onClick reads.
     */
    constructor(divContext: DivContext, actions: List<*>) : this(actions, 2, divContext)

    fun onClick(widget: android.view.View) {
        when (type) {
            0 -> {
                val fragment = payload as IgnoreListFragment
                // The sheet receives the article slug as its argument bundle.
                val bundle = bundleOf("articleSlug" to "109--cto-takoe-ignor-list")
                val sheet = FaqBottomSheet()
                sheet.arguments = bundle
                sheet.show(fragment.childFragmentManager, "FAQBottomSheet")
            }


            else -> {
                val divContext = payload as DivContext
                val actionBinder = divContext.divView.div2Component.t()
                val actions = target as List<*>
                actionBinder.e(divContext.bindingContext, widget, actions)
            }
        }
    }
}
