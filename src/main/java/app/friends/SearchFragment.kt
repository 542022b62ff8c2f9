/*
 * Runs the friend search screen: a toolbar that toggles between a title mode and a search mode,
 * and a pager with one ResultsFragment per key of the view model's sections. The view model is
 * scoped to this fragment, and the result pages reach the same instance through their parent.
 * Submitting a query sends it to viewModel.search and leaves search mode. The query LiveData is
 * written back into the search view, and a non-empty query is marked by a badge on the left
 * button. Back first clears a non-empty query and only then falls through to the default handling.
 */
package app.friends

import app.friends.TabSelectedListener as TabSelectionCollector
import androidx.lifecycle.asFlow
import app.friends.TabsPresenter as FiltersContent
import ru.zenvavo.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import catalog.ToolbarInsetsHandler
import app.hilt.HiltBindingFragment as BaseFragment
import app.ui.binding.FragmentSearchBinding
import app.work.data.ThemeAttrs
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ui.adapter.ItemListAdapter
import util.thread.DimensionUtils

@AndroidEntryPoint
class SearchFragment : BaseFragment<FragmentSearchBinding>() {

    /**
     * Created in onBindView; setSearchMode and onBackPressed use it, so they need onBindView to
     * have run first.
     */
    private lateinit var searchBadgeDrawable: BadgeDrawable

    val viewModel by viewModels<FiltersContent>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentSearchBinding.inflate(inflater, container, false)

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        searchBadgeDrawable = BadgeDrawable.create(requireContext())
        // Offsets are given in dp and converted to pixels for the badge.
        searchBadgeDrawable.horizontalOffset = DimensionUtils.dpToPx(9)
        searchBadgeDrawable.verticalOffset = DimensionUtils.dpToPx(16)
        searchBadgeDrawable.backgroundColor = ThemeAttrs.resolveColor(requireContext(), R.attr.colorPrimary)
        applyInsets(binding.root, ToolbarInsetsHandler(9, this))
        binding.run {
            tvTitle.text = getString(R.string.title_friends_search)
            btnLeft.setOnClickListener { setSearchMode(true) }
            // The right button closes search mode while the search view is shown. Otherwise it
            // acts as the system back button.
            btnRight.setOnClickListener {
                if (toolbarSearchView.isVisible) {
                    setSearchMode(false)
                } else {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            btnFilter.setOnClickListener {
                findNavController().navigate(R.id.action_search_to_filters)
            }
            btnClear.setOnClickListener { setSearchMode(false) }
            // Text changes return false and are not forwarded, so only a submit reaches the view
            // model. Returning true on submit marks it as handled, and a null query is sent as an
            // empty string.
            svSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    viewModel.search(query.orEmpty())
                    setSearchMode(false)
                    return true
                }
            })
            // Leaving the field also leaves search mode, which updates the badge.
            svSearch.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    setSearchMode(false)
                }
            }
            val adapter = ItemListAdapter(1, this@SearchFragment)
            // Pages follow the iteration order of the sections' keys. Tab titles, initialStatus
            // and the currentItem check in setSearchMode all depend on position i matching the
            // i-th key.
            val statuses = viewModel.sections.keys
            statuses.forEach { status ->
                val bundle = Bundle()
                bundle.putInt("status", status)
                val fragment = ResultsFragment().also { it.arguments = bundle }
                adapter.addItem(fragment)
            }
            viewPager.adapter = adapter
            viewPager.offscreenPageLimit
            btnFilter.visibility = View.GONE
            btnClear.visibility = View.GONE
            tabs.addOnTabSelectedListener(TabSelectionCollector(this@SearchFragment, this, adapter))
            TabLayoutMediator(tabs, viewPager) { tab, position ->
                tab.text = viewModel.getTabTitle(tabs.context, position)
            }.attach()
            // For keys [0, 1, 2] and initialStatus 2, the index is 2 and that tab is selected. An
            // initialStatus that is absent gives -1, which falls back to 0. Index 0 needs no
            // select because the pager already starts on its first page.
            val initialStatus = viewModel.sections.keys.indexOfFirst { it == viewModel.initialStatus }
            val initialTabIndex = if (initialStatus < 0) 0 else initialStatus
            if (initialTabIndex > 0) {
                tabs.getTabAt(initialTabIndex)?.select()
            }
        }
        // Nulls are dropped. setQuery is called with submit false, so writing the query back does
        // not trigger onQueryTextSubmit again.
        val queryFlow = viewModel.query.asFlow().filterNotNull()
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                queryFlow.collect { query ->
                    binding.svSearch.setQuery(query, false)
                }
            }
        }
    }

    fun setSearchMode(enabled: Boolean) {
        binding.run {
            if (enabled) {
                toolbarSearchView.visibility = View.VISIBLE
                btnLeft.visibility = View.GONE
                btnRight.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
                btnRight.icon = requireContext().getDrawable(R.drawable.ic_close_24)
                svSearch.requestFocus()
            } else {
                toolbarSearchView.visibility = View.GONE
                btnLeft.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
                btnRight.icon = requireContext().getDrawable(R.drawable.ic_arrow_back_24)
                // After leaving search mode, the badge shows whether a query is still in effect:
                // attached for non-empty text, detached for empty text.
                val query = svSearch.query
                if (query.isNotEmpty()) {
                    BadgeUtils.attachBadgeDrawable(searchBadgeDrawable, btnLeft)
                } else {
                    BadgeUtils.detachBadgeDrawable(searchBadgeDrawable, btnLeft)
                }
            }
            // The list actions are only offered on the current user's own second tab
            val user = viewModel.user
            if (user != null &&
                viewModel.authManager.currentUser?.id == user.id &&
                binding.viewPager.currentItem == 1
            ) {
                // Clear is hidden during search and shown after it. When the condition fails, its
                // visibility is left as it was, which is GONE from onBindView unless set earlier.
                // Filter stays GONE: no screen the app's router opens answers its action.
                val enabledInary = if (enabled) View.GONE else View.VISIBLE
                btnClear.visibility = enabledInary
            }
        }
    }

    override fun onBackPressed(): Boolean {
        val currentQuery = binding.svSearch.query
        return if (currentQuery.isNotEmpty()) {
            // Submitting empty text clears the field without starting a search.
            binding.svSearch.setQuery("", true)
            // The search view submits no empty text, so the cleared search goes to the view model here
            viewModel.search("")
            // Detached here as well, because setSearchMode runs only when the search view is
            // visible.
            BadgeUtils.detachBadgeDrawable(searchBadgeDrawable, binding.btnLeft)
            if (binding.toolbarSearchView.isVisible) {
                setSearchMode(false)
            }
            true
        } else {
            // true is returned whether or not the base class handled the press.
            super.onBackPressed()
            true
        }
    }

}
