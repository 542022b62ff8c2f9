package app.storage.ui

import app.article.ArticleVoteDialog
import app.media.list.ChaptersFragment
import app.media.list.CommentsFragment
import app.profile.SettingsFragment3
import app.coroutines.SortListFragment
import app.download.findDownloadFile
import app.persons.PersonFragment
import app.persons.PersonModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.VoteData

/**
 * Collects a screen's state flow into the screen ([owner]); [kind] picks the screen and what is done with
 * each value. Kinds whose handling is known from the screens: 3 (article vote dialog: the vote counts;
 * null is skipped), 9 (settings: the number of sources shown -> updateSourceViews), 11 (storage settings:
 * the download folder changed -> its row shows the folder, the storage graph is redrawn); the rows of a
 * list go to the screen's list adapter for 10 (bans), 12 (team page members strip), 13 (team page chapters), 14 (a notifications
 * tab), 19 (the catalog filter list), 22 (the franchises list), 24 (the teams list) and 28 (users list,
 * with the screen's commit task). 0 fills the storage sheet from the stored title's record. The other
 * kinds' bodies (1, 6-8, 15, 18, 20, 23) are not known yet and do nothing.
 */
class ScreenCollector(
    val scope: CoroutineScope,
    val owner: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    /** The two-argument form (the friends list pages); its kind's body is not known yet. */
    constructor(scope: CoroutineScope, owner: Any?) : this(scope, owner, 1)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // The storage sheet: the stored title's record (null until it is read) fills the sheet.
            0 -> if (value != null) showStoredTitle(owner as StorageSheetFragment, value as records.MediaRecord)
            3 -> if (value != null) (owner as ArticleVoteDialog).showVotes(value as VoteData)
            9 -> (owner as SettingsFragment3).updateSourceViews(value as Int)
            // The bans list: the loaded bans become its rows.
            10 -> (owner as app.media.ui.MediaListFragment).showBans(value as List<app.ban.Ban>?)
            // The storage settings: a change of the download folder setting shows the folder and redraws the storage graph.
            11 -> (owner as app.stats2.StorageSettingsFragment).run {
                binding.localPathText.text = downloadManager.findDownloadFile().path
                launchStorageRefresh()
            }
            12 -> (owner as CommentsFragment).adapter.setItems(value as List<Any?>?)
            13 -> (owner as ChaptersFragment).adapter.setItems(value as List<Any?>?)
            14 -> (owner as SortListFragment).submitItems(value as List<*>?)
            // The catalog filter list: the selected filter fields become its rows.
            19 -> (owner as app.catalog.filter.ButtonListFragment).getAdapter().items = value as List<app.catalog.FieldModel>?
            22 -> (owner as PersonFragment).getAdapter().items = value as List<PersonModel>?
            24 -> (owner as app.search2.SearchFragment).adapter.items = value as List<Any>
            // The users list: the rows go to the list adapter, then the fragment's commit task runs.
            28 -> {
                val fragment = owner as search.SearchFragment
                @Suppress("UNCHECKED_CAST")
                (fragment.adapterLazy.value as search.CommentResult).setItems(value as List<Any>?, fragment.actionTask)
            }
            else -> Unit
        }
    }

    /**
     * Kind 0: the title's name and cover, its chapter count (record.state) and the size it takes
     * (the storages' sizes summed); the device / SD card delete buttons show only when a copy is
     * there (a storage pair with no SD path is the device's).
     */
    private fun showStoredTitle(fragment: StorageSheetFragment, record: records.MediaRecord) {
        val binding = fragment._binding ?: return
        binding.materialText1.text = record.media.name
        images.ImageLoader.load(binding.shapeableImageView, record.media.imageUrl, 0)
        val storages = record.selection.orEmpty()
        val size = storages.sumOf { it.second }
        binding.materialText.text = "Глав: ${record.state}, " +
            android.text.format.Formatter.formatShortFileSize(fragment.requireContext(), size)
        binding.deleteDeviceButton.visibility =
            if (storages.any { it.first == null }) android.view.View.VISIBLE else android.view.View.GONE
        binding.deleteSdButton.visibility =
            if (storages.any { it.first != null }) android.view.View.VISIBLE else android.view.View.GONE
    }
}
