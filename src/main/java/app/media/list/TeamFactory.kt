/*
 * Builds one of two objects on demand, chosen by type: 0 gives an AppStartupConfig for the
 * fragment, and any other value gives an HtmlRenderer whose p and div tags each get their own
 * BlockTagHandler pointing back at the renderer.
 */
package app.media.list

import app.binding2.AppStartupConfig
import app.spoiler.RepeatSpan as BlockTagHandler
import comments.html.HtmlRenderer

// Создание нового экземпляра
internal class TeamFactory(private val type: Int, private val owner: TeamMembersFragment) : () -> Any {

    /** The argument order of the team page's lazy fields. */
    constructor(owner: TeamMembersFragment, type: Int) : this(type, owner)

    override fun invoke(): Any {
        return when (type) {
            0 -> AppStartupConfig(owner, false)
            else -> HtmlRenderer(owner.requireContext(), false).apply {
                val paragraphHandler = BlockTagHandler(2)
                handlers["p"] = paragraphHandler
                paragraphHandler.settings = this
                val divHandler = BlockTagHandler(2)
                handlers["div"] = divHandler
                divHandler.settings = this
                // The text view is attached only when the fragment's binding exists; otherwise the
                // renderer is returned without one.
                if (owner.hasBinding()) {
                    textView = owner.binding!!.descriptionText
                }
            }
        }
    }
}
