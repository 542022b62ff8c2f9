/*
 * Shows the sections of the parent fragment's ArticleViewModel as a vertical list. When the view
 * is bound, the RecyclerView gets a layout manager, padding and the lazily built ArticleAdapter.
 * The sections flow is then collected on the view lifecycle and each list is submitted to the
 * adapter.
 */
package app.article

import app.list.ArticleAdapter
import app.ui.binding.RecyclerPairBinding
import app.work.data.ThemeAttrs
import app.util3.*
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import ui.base.BaseFragment
import util.thread.dpToPx

class ArticleListFragment : BaseFragment<RecyclerPairBinding>() {

    /**
     * The view model is scoped to the parent fragment, so other children of the same parent get
     * this same instance.
     */
    private val viewModel by viewModels<ArticleViewModel>({ requireParentFragment() })
    private val adapter by lazy {
        ArticleAdapter(
            this,
            SectionsClickListener(this)
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerPairBinding {
        return RecyclerPairBinding.inflate(inflater, container)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val binding = binding!!

        val primaryColor = ThemeAttrs.resolveColor(requireContext(), 2130968876)
        binding.root.setBackgroundColor(primaryColor)

        val layoutManager = LinearLayoutManager(requireContext())
        val recyclerView = binding.secondList
        recyclerView.layoutManager = layoutManager
        recyclerView.setPadding(
            16.dpToPx(),
            8.dpToPx(),
            16.dpToPx(),
            8.dpToPx()
        )
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // This is launched in the view lifecycle owner's scope, so collection is cancelled when
        // the view is destroyed and a new one starts on the next onBindView. Each emitted list
        // goes to submitList.
        val sections = viewModel.sections
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnStarted(sections, adapter::submitList)
        }
    }
}
