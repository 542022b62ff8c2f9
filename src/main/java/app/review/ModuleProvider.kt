/*
 * Creates one of two objects for the review screen, chosen by kind: for kind 0 the list adapter
 * with all its item delegates, for any other kind an HTML renderer. Kind 0 reads the fragment's
 * contentHelper, view model session and votes at call time, so the fragment must be set up before
 * invoke.
 */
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
import app.adapter2.ViewHolderDelegate
import app.ui.delegates.ListDelegates

class ModuleProvider(
    private val fragment: ReviewFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val callback = ReviewItemCallback(23)
            // The !! throws NullPointerException when contentHelper is still null, so the renderer
            // must be created before the adapter.
            val renderer = fragment.contentHelper!!
            val headerDelegate = ViewHolderDelegate(
                InflateLambda(9),
                MatchLambda(3, 3),
                BindLambda(4, renderer),
                InflaterLambda.FIRST_INFLATER
            )
            // The session value is read once here; the delegate keeps that value and is not
            // refreshed if the session changes later.
            val mediaDelegate = ListDelegates.mediaDelegate(fragment, fragment.viewModel.session.current(), true)
            val authorDelegate = ListDelegates.authorDelegate(fragment, fragment, fragment.viewModel.votes)
            val textDelegate = ListDelegates.textDelegate(fragment)
            val votesDelegate = ListDelegates.votesDelegate(fragment)
            val actionsDelegate = ListDelegates.actionsDelegate(fragment)
            // The list header and footer delegates share one layout factory and differ only in the
            // codes passed, 8 and 5 for the header, 4 and 4 for the footer.
            val listHeaderDelegate = ViewHolderDelegate(
                LayoutLambda(8),
                ItemMatcher(3, 4),
                ActionLambda(5),
                ListInflaterLambda.HEADER
            )
            val listFooterDelegate = ViewHolderDelegate(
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
