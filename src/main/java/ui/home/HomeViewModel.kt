/*
 * Turns loaded home-feed data into one flat item list in uiItemsState. sectionsState holds the
 * fetched sections and headerSection holds the paged latest-updates section. publishState flattens
 * both, plus app flags, the version and the hidden-post banner, into that list. setLoadingMore
 * first writes placeholders into the list, then launches reloadLatestUpdates, which updates
 * headerSection and republishes. readingHistoryFlow must be assigned before buildSkeletonItems or
 * loadContinueSection run, and any change to the preference watched in init triggers refresh.
 */
package ui.home

import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.config.ApiConfig
import app.content.MediaItem2 as HistoryItem
import app.repository2.HistoryLocalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.BaseViewModel
import ui.home.model.ChapterDetailItem
import ui.home.model.DismissKey
import ui.home.model.FlaggedItem
import ui.home.model.HiddenPost
import ui.home.model.IndexKey
import ui.home.model.ItemKey
import ui.home.model.MediaItem2
import ui.home.model.PageLoadingItem
import ui.home.model.PostItem
import ui.home.model.SectionDataItem
import ui.home.model.SectionItem
import ui.home.model.SectionsItem
import ui.home.model.SettingsKey
import ui.home.model.StringItem
import ui.home.model.TitleItem

class HomeViewModel(
	val remoteSource: ApiClient,
	val authManager: AuthSession,
	val repository: HistoryLocalSource,
	val appManager: UpdateChecker,
	val prefs: AppPreferences
) : BaseViewModel() {
	/** The content source the home feed shows; a new value reloads the feed for it. */
	val sourceState = androidx.lifecycle.MutableLiveData<ru.zenvavo.client.source.SourceType?>(api.SourceResolver.defaultSource)

	var refreshJob: Job? = null
	var updateJob: Job? = null
	/**
	 * While this job is active, setLoadingMore ignores further calls, so only one page load runs
	 * at a time.
	 */
	var pageJob: Job? = null
	/** Shares the current source's history; cancelled when history switches to another source. */
	var historySharingJob: Job? = null

	/**
	 * Null until assigned; its current value feeds the continue-reading section.
	 */
	var readingHistoryFlow: StateFlow<List<HistoryItem>?>? = null

	/**
	 * Raw sections; publishState returns without output while this is null.
	 */
	val sectionsState = MutableStateFlow<List<SectionData>?>(null)
	/**
	 * The paged section that reloadLatestUpdates grows or replaces; publishState appends its items
	 * after the other sections.
	 */
	val headerSection = MutableStateFlow<SectionData?>(null)
	/**
	 * The flat, heterogeneous list that publishState, setLoadingMore and toggleHiddenPostBanner
	 * each replace as a whole.
	 */
	val uiItemsState = MutableStateFlow<List<Any>?>(null)

	/**
	 * Page size, passed to fetchLatestUpdates and shown through IndexKey.
	 */
	var limit: Int = 0
	/**
	 * One-based page number: setLoadingMore(true) raises it and refresh resets it to 1.
	 */
	var page: Int = 1

	/**
	 * Every emission of the watched preference calls refresh, which does nothing while an earlier
	 * refresh is still running.
	 */
	init {
		prefs.statePreference().flow
			.onEach { refresh() }
			.launchIn(viewModelScope)
	}

	/**
	 * Builds a loading layout in publishState's order: two rows of 10 blank MediaItem2
	 * placeholders with a continue-reading row and an empty SectionsItem between them, each
	 * flagged true.
	 */
	fun buildSkeletonItems(): List<Any> {
		val skeleton = buildList<Any> {
			if (UpdateChecker.complete == ContentStatus.CENSORED) add(DismissKey.INSTANCE)

			val value = appManager.versionState.value
			if (value != null) add(StringItem(value.versionName))

			val placeholders = buildList<Any> {
				repeat(10) { add(MediaItem2()) }
			}

			add(
				ItemKey(
					SectionData(items = placeholders, more = false),
					true
				)
			)

			// Throws if readingHistoryFlow was never assigned; a null or empty history leaves out
			// the continue-reading row.
			val items = readingHistoryFlow!!.value?.takeIf { it.isNotEmpty() }

			if (items != null) {
				// Has one empty FlaggedItem per history entry, so 3 entries give 3 placeholders.
				val continueSection = SectionData(
					title = "Продолжить читать",
					items = items.map { FlaggedItem(null, true) },
					more = false
				)

				add(SectionDataItem(continueSection, true))
			}

			add(SectionsItem(emptyList(), true))

			val updatePlaceholders = buildList<Any> {
				repeat(10) { add(MediaItem2()) }
			}

			add(
				ItemKey(
					SectionData(items = updatePlaceholders, more = false),
					true
				)
			)
		}

		return skeleton.toMutableList()
	}

	/**
	 * Page is reset before the launch, so a later load-more starts again from page 2.
	 */
	fun refresh() {

		if (job?.isActive == true) return

		page = 1
		job = launchWithLoading(Dispatchers.Default) {
			refreshContent()
		}
	}

	/**
	 * For loadMore, PageLoadingItem at index 7 is swapped for six placeholders at 7; otherwise old
	 * ChapterDetailItems go and six placeholders land just after IndexKey, say at 6 when IndexKey
	 * is at 5.
	 */
	fun setLoadingMore(loadMore: Boolean) {

		if (pageJob?.isActive == true) return

		// Raised before the placeholders are built, so they carry the new page number.
		if (loadMore) page += 1

		// Retry until the state flow accepts the change
		do {

			val oldList = uiItemsState.value
			val newList = oldList?.toMutableList()

			val changeIndex =
				newList?.indexOfFirst { item ->
					if (loadMore) item is PageLoadingItem else item is IndexKey
				}

			// In a do-while, continue jumps to the compareAndSet check, which stores the unchanged
			// copy, or null, and leaves the loop.
			if (newList == null || changeIndex == null || changeIndex == -1) continue

			val placeHolders = buildList {
				repeat(6) {
					add(ChapterDetailItem(null, null, 0L, 0, null, page).apply {
						checked = true
					})
				}
			}

			newList.run {
				removeAll { if (loadMore) it is PageLoadingItem else it is ChapterDetailItem }
				addAll(
					elements = placeHolders,
					index = changeIndex + if (loadMore) 0 else 1
				)
			}

		} while (!uiItemsState.compareAndSet(oldList, newList))

		// Launched only after the placeholders are in place, so the reload can overwrite them.
		pageJob = launchScoped(Dispatchers.Default) {
			reloadLatestUpdates(loadMore)
		}
	}

	/**
	 * Returns true only when a banner was added; it does nothing and returns false while refresh
	 * runs or the list is null.
	 */
	fun toggleHiddenPostBanner(hiddenPost: HiddenPost?): Boolean {
		if (job?.isActive == true) return false
		val index = uiItemsState.value
			?.indexOfFirst { it is PostItem } ?: return false
		val list = uiItemsState.value?.toMutableList() ?: return false

		if (hiddenPost != null && index == -1) {
			// The banner goes after the leading DismissKey and StringItem entries, or at the end
			// when only those are present.
			val insertIndex = list.indexOfFirst { it != DismissKey.INSTANCE && it !is StringItem }
				.let { if (it == -1) list.size else it }
			list.add(insertIndex, PostItem(hiddenPost))
			uiItemsState.value = list
			return true
		} else {
			// Runs for a null post and also when a banner already exists, so a second non-null
			// call removes it.
			if (index != -1) list.removeAt(index)
			uiItemsState.value = list

			return false
		}
	}

	companion object {
		/**
		 * Does nothing while sectionsState is null. The banner is skipped once its slug matches
		 * the stored hidden_post_slug. extra is dropped when it is empty or no SectionsItem exists
		 * to place it before.
		 */
		fun HomeViewModel.publishState(extra: SectionData?) {
			val sections = sectionsState.value ?: return
			val items = buildList<Any> {
				if (UpdateChecker.complete == ContentStatus.CENSORED) add(DismissKey.INSTANCE)
				appManager.versionState.value?.let { entry ->
					add(StringItem(entry.versionName))
				}

				ApiConfig.hiddenPost.value?.takeIf { hiddenPost ->
					prefs.preferenceStore.stringPreference("hidden_post_slug").value != hiddenPost.slug
				}?.let { add(PostItem(it)) }
				for (section in sections) {
					// Section types are matched by ordinal
					when (section.type.ordinal) {
						// Any ordinal other than 0, 2 or 3 adds no item.
						0 -> add(ItemKey(section, false))
						2 -> add(SectionItem(section))
						3 -> add(SectionsItem(section.items as List<SectionData>, false))
					}
				}
				headerSection.value?.let { section ->
					add(TitleItem(section.title!!, selected = !authManager.hasToken))
					if (authManager.hasToken) add(IndexKey(limit))
					if (section.items.isEmpty()) add(SettingsKey.INSTANCE)
					else addAll(section.items)
					if (section.more) add(PageLoadingItem(page))
				}
				if (extra != null && extra.items.isNotEmpty()) {
					val idx = indexOfFirst { it is SectionsItem }
					if (idx != -1) {
						add(idx, SectionDataItem(extra, false))
					}
				}
			}
			uiItemsState.value = items
		}

		/**
		 * Returns null when there is no history flow or value yet; an empty history yields an
		 * empty section, which publishState skips.
		 */
		fun HomeViewModel.buildContinueSection(): SectionData? {
			val items =
				readingHistoryFlow?.value?.map { FlaggedItem(it, false) }
					?: return null
			return SectionData(
				title = "Продолжить читать", items = items, more = false
			)
		}

		/**
		 * Suspends until the history flow first holds a non-null value, and returns null when that
		 * history is empty.
		 */
		suspend fun HomeViewModel.loadContinueSection(): SectionData? {
			val items = readingHistoryFlow!!.filter { it != null }.first()
				?.takeIf { it.isNotEmpty() }?.map { FlaggedItem(it, false) }

			return items?.let {
				SectionData(
					title = "Продолжить читать", items = it, more = false
				)
			}
		}
	}
}
