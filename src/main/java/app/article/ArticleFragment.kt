/*
 * Shows a recycler list of the help articles, filled from the view model's defaultArticle flow.
 * The view model belongs to the parent fragment, so the parent and this page read the same state.
 * The adapter is built lazily with the parent as its host. onBindingCreated sets up the list and
 * then starts collecting on the view lifecycle, and onDestroyView releases the scroll helper.
 */
package app.article

import androidx.lifecycle.ViewModelStoreOwner
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.list.ArticleAdapter
import app.ui.binding.RecyclerPairBinding as RecyclerLayoutBinding
import kotlinx.coroutines.launch
import ui.base.BaseFragment
import ui.recycler.setup
import scroll.ScrollHelper
import util.thread.dp

class ArticleFragment : BaseFragment<RecyclerLayoutBinding>() {

    // The view model is shared with the parent fragment.
    private val viewModel: ArticleViewModel by viewModels(ownerProducer = ArticleFragmentLambda(this, 0) as () -> ViewModelStoreOwner)
    /**
     * Built on first access through ArticleFragmentLambda id 1, which casts the parent fragment to
     * ArticleHostFragment, so any parent of another type fails here.
     */
    internal val articleAdapter by lazy(ArticleFragmentLambda(this, 1) as () -> ArticleAdapter)
    private val scrollListener by lazy { ScrollHelper() }

    /** The category list's adapter (the name the page's lazy providers read). */
    internal val adapter get() = articleAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = RecyclerLayoutBinding.inflate(inflater, container)

    override fun onBindingCreated(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // binding is expected to exist by the time onBindingCreated runs.
        with(binding!!.firstList) {
            setup(
                dp(400),
                scrollListener
            )
            setPadding(
                dp(2),
                dp(6),
                dp(2),
                dp(6)
            )
            // The list's size does not depend on its items, so RecyclerView skips a full relayout
            // when the adapter changes.
            setHasFixedSize(true)
            adapter = articleAdapter
        }
        val flow = viewModel.defaultArticle
        val owner = viewLifecycleOwner
        // The view's scope ends collection when the view is destroyed, even though the fragment
        // itself may live on.
        owner.lifecycleScope.launch {
            repeatOnStartedCollector(
                owner,
                flow,
                this@ArticleFragment
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener.release()
    }
}
