package app.review

import app.ui.listitems.ListItemTypeMatcher as ItemMatcher
import app.ui.listitems.ListItemInflaters as ListInflaterLambda
import binders.BindLambda
import holders.InflateLambda
import comments.html.HtmlRenderer
import app.reader.adapter.ReaderBindingFactory as LayoutLambda
import app.ui.misc.PlainItemInitializer as ActionLambda
import ui.adapter.ViewInflater as InflaterLambda
import app.ui.list.ReviewItemMatcher as MatchLambda
import app.review.ReviewDiffCallback as ReviewItemCallback
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.adapter2.ViewHolderDelegate as c_2
import app.ui.delegates.ListDelegates as k_2

/**
 * Builds the module chosen by [kind]. 0 gives the review list's delegate set, and any other value
 * gives an HtmlRenderer for the fragment's context.
 */
class ModuleProvider(
    private val fragment: ReviewFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val callback = ReviewItemCallback(23)
            // Throws if contentHelper is still null, so kind 0 must only be built after the
            // fragment has set it.
            val renderer = fragment.contentHelper!!
            val headerDelegate = c_2(
                InflateLambda(9),
                MatchLambda(3, 3),
                BindLambda(4, renderer),
                InflaterLambda.FIRST_INFLATER
            )
            // The session value is read once, when the module is built.
            val mediaDelegate = k_2.mediaDelegate(fragment, fragment.viewModel.session.current(), true)
            val authorDelegate = k_2.authorDelegate(fragment, fragment, fragment.viewModel.votes)
            val textDelegate = k_2.textDelegate(fragment)
            val votesDelegate = k_2.votesDelegate(fragment)
            val actionsDelegate = k_2.actionsDelegate(fragment)
            val listHeaderDelegate = c_2(
                LayoutLambda(8),
                ItemMatcher(3, 4),
                ActionLambda(5),
                ListInflaterLambda.HEADER
            )
            val listFooterDelegate = c_2(
                LayoutLambda(4),
                ItemMatcher(3, 7),
                ActionLambda(4),
                ListInflaterLambda.FOOTER
            )
            // Delegates are registered in display order.
            AsyncListDifferDelegationAdapter(
                callback,
                headerDelegate,
                mediaDelegate,
                authorDelegate,
                textDelegate,
                votesDelegate,
                actionsDelegate,
                listHeaderDelegate,
                listFooterDelegate
            )
        }

        else -> HtmlRenderer(
            fragment.requireContext(),
            false
        )
    }
}
