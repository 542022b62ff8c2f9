package app.collections

import app.search3.SearchListFragment
import app.ui.delegates4.CollectionAdapter

/**
 * One tab page of a user's collections screen (the tab comes from the "tabId" argument): the rows
 * of the host screen's view model for that tab, as collection cards. The host
 * (CollectionsFragment2) is the view model's owner and the cards' click target.
 */
class CommentItem : SearchListFragment<CollectionsViewModel, Any>() {

    private val host: CollectionsFragment2
        get() = requireParentFragment() as CollectionsFragment2

    private val listAdapter by lazy { CollectionAdapter(host, null, null) }

    override fun getViewModel(): CollectionsViewModel = host.viewModel

    override fun createAdapter(): CollectionAdapter = listAdapter
}
