/*
 * Hosts the FAQ navigation: a root list screen sits in a child container, and section lists and
 * articles are pushed on top of it through the child back stack. The view model's pendingRequests
 * list mirrors that stack with one title per pushed screen, and updateTitle shows its last entry
 * or the app name. Selecting a section starts a loading job that back navigation cancels, and the
 * view model's events channel is shown as toasts.
 */
package app.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.list.ListItem
import app.list.TimestampItem
import app.list.VoteItem
import app.work.data.resolveColor as resolveAttribute
import ui.base.BaseFragment
import app.ui.binding.FaqFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import app.ui.toast.showToast
import ui.base.BaseViewModel.Companion.launchWithLoading
import kotlinx.coroutines.launch
import ru.zenvavo.R

class FaqFragment : InjectedListFragment<FaqFragmentBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FaqFragmentBinding.inflate(inflater, container, false)

    private val mainScreen by lazy { ArticleFragment() }
    val viewModel by viewModels<ArticleViewModel>()

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        with(binding) {
            // The toolbar gets top padding equal to the top inset, so its content sits below the
            // status bar.
            applyInsets(root) { _, insets, _ -> toolbar.updatePadding(top = insets.top) }
            toolbar.run {
                setNavigationIcon(R.drawable.ic_back)
                setNavigationIconTint(requireContext().resolveAttribute(R.attr.colorOnScreen))
                setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }

            // An empty title stack means no screen has been pushed yet, so the root list is put in
            // place; otherwise only the title is restored.
            if (viewModel.pendingRequests.isEmpty()) {
                childFragmentManager.commit {
                    replace(R.id.title_container, mainScreen, "faq_main")
                }
            } else updateTitle()

            // With receiveAsFlow, each channel event goes to a single collector, so each toast is
            // shown once.
            val events = viewModel.events.receiveAsFlow()
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    events.collect { toast -> showToast(toast) }
                }
            }

            viewModel.loading.observe(viewLifecycleOwner, Observer(FaqAdapterBinder(this@FaqFragment, 0)))
        }
    }

    /**
     * Screens are added rather than replaced, so the screen below stays in the container; each one
     * gets a back stack entry under its tag, which onBackPressed pops.
     */
    fun showScreen(screen: BaseFragment<*>, tag: String) {
        childFragmentManager.commit {
            setCustomAnimations(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out,
                R.anim.abc_slide_in_bottom,
                R.anim.abc_slide_out_top
            )
            add(R.id.title_container, screen, tag)
            addToBackStack(tag)
        }
    }

    fun onItemSelected(item: ListItem) {
        when (item) {
            is TimestampItem -> {
                // The first part of rawItems holds the id of the section currently loaded.
                val chapterId = viewModel.rawItems.value?.first
                // Reload only when another section is opened
                if (chapterId == null || chapterId != item.id) {
                    // The previous section's data is cleared before the new load starts, and the
                    // job is kept so back navigation can cancel it.
                    viewModel.rawItems.value = null
                    viewModel.sections.value = null
                    viewModel.run {
                        job = launchWithLoading(Dispatchers.IO) { loadChapters(item.id) }
                    }
                }
                val fragment = ArticleListFragment()
                showScreen(fragment, "faq_articles_${item.id}")
                // Each push adds one title; for example, opening section "Billing" and then
                // article "Refunds" leaves ["Billing", "Refunds"] and shows "Refunds".
                viewModel.pendingRequests.add(item.label)
                updateTitle()
            }
            is VoteItem -> {
                val fragment = ArticleFragment2().apply {
                    arguments = bundleOf("articleSlug" to item.subtitle)
                }
                showScreen(fragment, "faq_article_${item.id}")
                viewModel.pendingRequests.add(item.title)
                updateTitle()
            }
            else -> Unit
        }
    }

    fun updateTitle() = with(binding) {
        val nextTitle = viewModel.pendingRequests.lastOrNull() ?: getString(R.string.app_name)
        title.run {
            text = nextTitle
            alpha = 1f
        }
    }

    /**
     * Back pops one child screen and its title, so ["Billing", "Refunds"] becomes ["Billing"], and
     * it cancels any running section load. With no child entries left, the press goes to the base
     * handler; both branches report it as handled.
     */
    override fun onBackPressed(): Boolean =
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            if (viewModel.pendingRequests.lastIndex >= 0) {
                viewModel.pendingRequests.removeAt(viewModel.pendingRequests.lastIndex)
            }
            viewModel.job?.cancel()
            updateTitle()
            true
        } else {
            super.onBackPressed()
            true
        }
}
