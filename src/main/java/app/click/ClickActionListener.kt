/*
 * Routes a view click to one of many actions, picked by the integer kind, and casts target and
 * argument to the types that kind expects. A caller must pair each kind with matching objects, or
 * the cast throws ClassCastException when the click happens. Kinds 1 to 3 run an action and then
 * dismiss a dialog held in a mutable reference. Kinds 4 and 5 start background work on a view
 * model only when no job of that view model is still running. Most of kinds 10 to 22 close an open
 * search panel if it is visible, and otherwise go back.
 */
package app.click

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import app.ui.binding.ConfigurableScreenBinding
import binding.CreateFolderBinding
import app.ui.binding.ReaderPagerBinding
import app.ui.binding.DownloadsBinding
import app.ui.binding.SearchFragmentBinding
import app.ui.binding.SearchResultsBinding
import app.ui.binding.TabbedPagerBinding
import binding.UserSettingsContinuation
import app.bookmarks4.FolderSelectSheet
import app.bookmarks4.FolderSettingsFragment
import app.bookmarks4.FoldersViewModel
import app.bookmarks4.MoveFolderCoroutine
import app.bookmarks4.SelectFolderContinuation
import catalog.CatalogFragment2
import app.reader.chapters.BranchState
import app.comments2.isCurrent
import app.collections.CollectionsFragment2
import app.comments.ui.CommentEditFragment
import app.comments.ui.CommentSubmitCoroutine
import config.ApiConfig
import app.comments2.ChapterActions
import app.controls2.BaseListFragment
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import discover.SearchFragment as SearchFragment2
import app.editor.json.SpanJsonConverter
import kotlinx.coroutines.Dispatchers
import app.download4.LibrarySearchFragment
import links.openBrowser
import app.catalog.media.Title
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.notice.ToastFactory
import org.json.JSONArray
import org.json.JSONObject
import person.ui.PersonListFragment
import app.reader4.ReaderActivity
import app.review.BackgroundTaskRunnable
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.ui.reader.book.BookReaderActivity
import search.SearchFragment as SearchFragment3
import app.tasks.ActionDispatcher
import fragment.UserInformationSheet as TeamListFragment
import util.AppUtils
import ui.base.BaseViewModel.Companion.launchWithLoading
import ui.base.BaseViewModel.Companion.launchWithLoading as launchWithLoadingState
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [kind] selects which action runs on [target] and [argument].
 */
class ClickActionListener(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * Builds the kind 19 listener with the actions object as target and the row holder as
     * argument, so a branch row can be bound without passing the kind number.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, actions: ChapterActions) : this(actions, 19, holder)

    /**
     * Any kind without its own branch, such as 12 or 17, falls through to the last branch, which
     * expects a ReaderActivity and a TeamWithLinks.
     */
    override fun onClick(v: View) {
        when (kind) {
            // The dialog reference may still be empty when the click arrives, so the safe call
            // skips the dismiss instead of throwing.
            1 -> {
                val activity = target as Activity
                val dialog = argument as Ref.ObjectRef<DialogInterface>
                openBrowser(activity, Uri.parse(ApiConfig.AUTH_HELP_URL))
                dialog.element?.dismiss()
            }
            // The callback runs before the dismiss, so it still sees the dialog open.
            2 -> {
                val lambda = target as Function0<Unit>
                val dialog = argument as Ref.ObjectRef<DialogInterface>
                lambda.invoke()
                dialog.element?.dismiss()
            }
            // The task runs on the click thread, and the dialog is dismissed only after the task
            // returns.
            3 -> {
                val job = target as BackgroundTaskRunnable
                val dialog = argument as Ref.ObjectRef<DialogInterface>
                job.invoke()
                dialog.element?.dismiss()
            }
            4 -> {
                val root = target as ConfigurableScreenBinding
                val frag = argument as FolderSettingsFragment
                // The parent folder is used only while the content layout is visible; otherwise
                // the folder moves with a null parent.
                val parentSection =
                    if (root.contentLayout.visibility == View.VISIBLE) frag.parentFolder else null
                val sheet = frag.viewModel
                val f = frag.folderArg.value as Folder
                // The launch is skipped while a previous job is active, so repeated taps don't
                // start overlapping moves; a finished or cancelled job allows a new one.
                if (sheet.job == null || sheet.job!!.isActive.not()) {
                    val dispatcher = Dispatchers.Default
                    sheet.job =
                        sheet.launchWithLoadingState(sheet.isLoading, dispatcher) { MoveFolderCoroutine(sheet, f, parentSection).run() }
                }
            }
            // Creates a folder named from the input field, using the same one-job-at-a-time guard
            // as kind 4.
            5 -> {
                val binding = target as CreateFolderBinding
                val sheet = argument as FolderSelectSheet
                val nameField = binding.nameInput
                // A null or empty name shows a toast instead of launching; a name made only of
                // spaces passes this check.
                if (!nameField.text.isNullOrEmpty()) {
                    val vm = sheet.getViewModel()
                    val folderName = nameField.text!!.toString()
                    if (vm.job == null || vm.job!!.isActive.not()) {
                        vm.job = vm.launchWithLoading(Dispatchers.Default, SelectFolderContinuation(vm, folderName, null))
                    }
                } else {
                    sheet.showToast(ToastFactory.create("Поле Имя обязательно для заполнения."))
                }
            }
            // The chosen id is passed to the sheet before it closes.
            6 -> {
                val sheet = target as FolderSelectSheet
                val folder = argument as Folder
                sheet.selectFolder(folder.id)
                sheet.dismiss()
            }
            7 -> {
                val frag = target as PersonListFragment
                val person = argument as Person
                val vm = frag.viewModel
                // Navigation happens only without a local version or while the app manager is active.
                // The sheet is dismissed either way.
                if (!vm.hasLocalVersion() || vm.appManager.isActive()) {
                    val queue = AppUtils.navigator(frag.requireActivity())
                    // For example, model "manga" and slug "abc" give the tag "person_manga_abc",
                    // so each person gets its own screen key.
                    val tag = "person_${person.model}_${person.slugUrl}"
                    val task = ActionDispatcher(person, 6, null)
                    queue.navigateTo(FragmentScreen(tag, false, task))
                }
                frag.dismiss()
            }
            // The row item must be a Title; its folder id goes along as null when the media has no
            // folder.
            8 -> {
                val frag = target as CatalogFragment2<*, *>
                val row = argument as AdapterDelegateViewBindingViewHolder<*, *>
                frag.openPreview((row.item as Title).media, (row.item as Title).media.folder?.id)
            }
            // Opens the team screen under the key "team_" plus the id, then closes the list sheet,
            // in the same way as kind 7 but with no extra condition.
            9 -> {
                val frag = target as TeamListFragment
                val team = argument as Team
                val queue = AppUtils.navigator(frag.requireActivity())
                val tag = "team_${team.id}"
                val task = ActionDispatcher(team, 4, null)
                queue.navigateTo(FragmentScreen(tag, false, task))
                frag.dismiss()
            }
            // The visible search card decides the effect: the first press hides search and a later
            // press goes back.
            10 -> {
                val root = target as SearchResultsBinding
                val frag = argument as BaseListFragment
                if (root.card.visibility == View.VISIBLE) frag.showSearch(false) else frag.onBackClick()
            }
            11 -> {
                val root = target as TabbedPagerBinding
                val frag = argument as CollectionsFragment2
                if (root.card.visibility == View.VISIBLE) frag.setSearchMode(false) else frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            13 -> {
                val root = target as SearchResultsBinding
                val frag = argument as SearchFragment2
                if (root.card.visibility == View.VISIBLE) frag.setSearchMode(false) else frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            15 -> {
                val root = target as SearchFragmentBinding
                val frag = argument as SearchFragment3
                if (root.searchCard.visibility == View.VISIBLE) frag.updateSearchMode(false) else frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            16 -> {
                val reader = target as BookReaderActivity
                val team = argument as TeamWithLinks
                reader.openTeam(team)
            }
            // Wraps the editor text in a document object with type "doc" and the converted blocks
            // as its content, then launches the submission in the view model.
            18 -> {
                val frag = target as CommentEditFragment
                val root = argument as UserSettingsContinuation
                val vm = frag.getViewModel()
                // The non-null assertion throws if the edit text returns a null text.
                val content = root.editText.text!!
                val json = JSONArray()
                // Passing the full length converts the whole text, from position 0 to the end.
                SpanJsonConverter.appendBlockquotes(json, content, content.length)
                val body = JSONObject().put("type", "doc").put("content", json)
                vm.launchWithLoading(Dispatchers.Default, CommentSubmitCoroutine(vm, body, null))
            }
            // Selects the tapped branch row unless it is already the current branch.
            19 -> {
                val row = argument as AdapterDelegateViewBindingViewHolder<*, *>
                val listener = target as ChapterActions
                val uiState = row.item as BranchState
                // Rows marked current and rows without a branch are ignored, so tapping the
                // current branch does nothing.
                if (!uiState.isCurrent && uiState.branch != null) {
                    // The absolute adapter position is passed with the branch; RecyclerView
                    // reports NO_POSITION, which is -1, for a holder no longer bound.
                    listener.selectBranch(uiState.branch!!, row.absoluteAdapterPosition)
                }
            }
            // Here the visibility of the search tools, not a card, decides between leaving search
            // mode and going back.
            22 -> {
                val root = target as DownloadsBinding
                val frag = argument as LibrarySearchFragment
                if (root.searchTools.visibility == View.VISIBLE) frag.setSearchMode(false) else frag.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Does the same as kind 16, but on ReaderActivity rather than BookReaderActivity.
                val reader = target as ReaderActivity
                val team = argument as TeamWithLinks
                reader.openTeam(team)
            }
        }
    }
}
