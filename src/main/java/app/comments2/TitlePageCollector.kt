/*
 * Collector whose flags give it one of two roles for a BookmarkFragment. With 0, each non-null
 * ChapterFilter state rebinds the header: title, subtitle, cover, count badge, rating, local tab
 * badge, action buttons with their click handlers and the logo, and it restarts the settings job.
 * With any other value, each value is matched by type against UI events and passed to owner
 * methods, the router or activity results. settingsJob belongs to each collector instance.
 */
package app.comments2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bookmarks2.BookmarkAction
import events.ListEvent as UiEvent
import app.ignore.IgnoreEvent
import app.details.ChapterFilter
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.rating.RatingEvent
import app.fragments.MainScreenFragmentFactory
import app.image.ImageLoader
import app.work.data.ThemeAttrs
import app.ui.util.animateHighlight
import app.ui.util.animatePush
import app.ui.util.showToast
import app.typeface.ViewBindingFactory as StringUtils
import app.util7.AppUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast

class TitlePageCollector(private val scope: CoroutineScope, private val owner: BookmarkFragment, private val flags: Int) : FlowCollector<Any?> {

    private var settingsJob: Job? = null

    override suspend fun emit(value: Any?) {
        when (flags) {
            0 -> {
                // Null states are skipped, and owner.binding must exist when a state arrives
                // because it is read with !!.
                val state = value as ChapterFilter?
                if (state != null) {
                    val binding = owner.binding!!
                    binding.titleView.minWidth = 0
                    binding.titleView.background = null
                    val currentText = binding.titleView.text
                    val newTitle = state.name
                    // Once the title has text, later states only set the subtitle to state.name.
                    // With an empty title, the title gets localizedName, or name if that is empty,
                    // and the subtitle gets state.subtitle.
                    if (currentText != null && currentText.length != 0) {
                        binding.subtitleView.text = newTitle
                    } else {
                        val localizedName = state.localizedName
                        binding.titleView.text = if (localizedName.length != 0) localizedName else newTitle
                        binding.subtitleView.text = state.subtitle
                    }
                    binding.subtitleView.minWidth = 0
                    binding.subtitleView.background = null

                    binding.titleView.setOnClickListener {
                        owner.onTitleClicked()
                    }
                    binding.subtitleView.setOnClickListener {
                        owner.onSubtitleClicked()
                    }
                    // The cover loads from the state only when the media has no imageUrl of its
                    // own.
                    if (owner.viewModel.media.imageUrl.length == 0) {
                        Glide.with(owner).load(state.coverUrl).placeholder(R.drawable.place_holder_book).into(binding.coverView)
                    }

                    binding.coverView.setOnClickListener {
                        owner.onCoverClicked(state)
                    }
                    val countInfo = state.countInfo
                    // The badge shows only for counts above 1; a null countInfo or count hides it
                    // and leaves the count text null.
                    binding.badgeView.visibility = if ((countInfo?.count ?: 0) > 1) View.VISIBLE else View.GONE
                    binding.badgeCountView.text = countInfo?.count?.toString()

                    owner.bindRating(state)
                    // The local tab badge is set only when sourceId is not "5", localCount is
                    // positive and the view model reports no local version.
                    if (owner.viewModel.media.sourceId != "5" && state.localCount > 0 && !owner.viewModel.hasLocalVersion()) {
                        val label = owner.getString(R.string.tab_title_local)
                        owner.setTabBadge(state.localCount, label)
                    }

                    val enabled = owner.viewModel.canLoadMore()

                    binding.readButton.isEnabled = enabled
                    binding.readButton.animatePush(0.96f, 0.9f)

                    binding.previewButton.animatePush(0.96f)

                    // The download button's highlight animator is stored on the owner and replaced
                    // on every state.
                    owner.onProgressAnimator = binding.downloadButton.animateHighlight(
                        color = ThemeAttrs.resolveColor(owner.getThemedContext(), 2130968862)
                    )

                    binding.readButton.parent.requestLayout()

                    owner.updateReadButton(state.readState, state)

                    binding.commentsButton.setOnClickListener {
                        owner.onCommentsClicked()
                    }
                    binding.readButton.setOnClickListener {
                        owner.readButtonHandler()
                    }

                    binding.previewButton.setOnClickListener {
                        owner.onPreviewClicked()
                    }

                    binding.downloadButton.setOnClickListener {
                        owner.onOfflineClicked()
                    }

                    val logoUrl = state.logoUrl
                    // The logo URL and the logoView binding field can both be null, so the logo
                    // loads only when both are present.
                    if (logoUrl != null) {
                        val logoView = binding.logoView
                        if (logoView != null) {
                            ImageLoader.loadImage(logoView, owner, logoUrl, owner.viewModel.media.imageUrl, true)
                        }
                    }

                    // Every emitted state replaces the settings job in the view lifecycle
                    // scope. The job ends when the view is destroyed.
                    val settingsFlow = owner.viewModel.settings.changes.asStateFlow()
                    val lifecycleOwner = owner.viewLifecycleOwner
                    settingsJob?.cancel()
                    settingsJob = lifecycleOwner.lifecycleScope.launch {
                        RepeatSettingsJob(lifecycleOwner, settingsFlow, state, owner).invoke()
                    }
                }
            }
            else -> {
                // Events are matched by type in this order; a null value or one that matches no
                // branch does nothing.
                val event = value as UiEvent?
                if (event is RatingEvent) {
                    // A rating event rebinds from the view model's current item, which must be
                    // non-null, and only ratings other than -1 are sent as a "tab_bookmarks"
                    // result.
                    owner.bindRating(owner.viewModel.currentItem.value!!)
                    if (event.rating != -1) {
                        AppUtils.sendResult(owner.requireActivity(), event, "tab_bookmarks")
                    }
                } else if (event is ChapterReadEvent) {
                    owner.showThemeDialog()
                } else if (event is DeleteLocalEvent) {
                    // The event's count updates the tab badge and, when a current item exists,
                    // that item's localCount and the read button's enabled state. updateReadButton
                    // runs in either case.
                    val label = owner.getString(R.string.tab_title_local)
                    owner.setTabBadge(event.count, label)
                    val item = owner.viewModel.currentItem.value
                    if (item != null) {
                        item.localCount = event.count
                        val binding = owner.binding!!
                        binding.readButton.isEnabled = owner.viewModel.canLoadMore()
                    }

                    owner.updateReadButton()
                } else if (event is ChapterRefreshEvent) {
                    // Pages are rebuilt only while a binding exists. setupPageAdapter runs first,
                    // the offscreen limit is set to the page count so every page stays created,
                    // and then the adapter is attached and the tabs are rebuilt.
                    if (owner.hasBinding()) {
                        owner.setupPageAdapter()
                        owner.binding!!.pager.offscreenPageLimit = owner.pageAdapter.items.size
                        owner.binding!!.pager.adapter = owner.pageAdapter
                        owner.binding!!.previewButton.text = null
                        owner.applyFolderStatus(-1)
                        owner.setupTabs()
                    }
                } else if (event is ChapterSyncEvent) {
                    val router = AppUtils.findRouter(owner)
                    val screenFactory = MainScreenFragmentFactory(19)
                    router.postScreenEvent(FragmentScreen("page_not_found", false, screenFactory))
                } else if (event is BookmarkAction) {
                    owner.handleBookmarkEvent(event, true)
                } else if (event is IgnoreEvent) {
                    // An ignore event gives two results: the event under "ignore_list", and its
                    // ignore value, which must be non-null, under a key built from the user's
                    // idKey and "profile_".
                    AppUtils.putResult(owner.requireActivity(), "ignore_list", event, -1)
                    AppUtils.putResult(owner.requireActivity(), StringUtils.concat(event.user.idKey(), "profile_"), event.ignore!!, -1)
                } else if (event is Toast) {
                    owner.showToast(event)
                }
            }
        }
    }
}
