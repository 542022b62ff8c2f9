package app.ui.click

import android.content.Intent
import android.view.View
import app.binding2.TeamRow
import app.bookmarks4.BookmarkFoldersFragment
import app.comment.Comment2Binding
import app.detail.ReviewsFragment
import app.dialog.CommentDialogFragment
import app.dialog.reportSender
import app.editor.AttachmentView
import app.fragments.ReviewFragmentFactory
import app.fragments.UserFragmentFactory
import app.ignore.IgnoreListFragment
import app.lifecycle.CompatHelper
import app.model.AttachmentRef
import app.notifications.NotificationSettings
import app.notifications.SettingsFragment
import app.pages.ui.MenuEntry
import app.pages.ui.PagePickerDialog
import app.pages.ui.TopViewsSectionItem
import app.reader4.CommentActions
import app.tasks.ActionDispatcher
import app.review.ui.CriteriaFragment
import app.ui.binding.CriteriaBinding
import app.ui.binding.IgnoreListBinding
import app.ui.binding.PagePickerDialogBinding
import app.ui.list.ReviewItemReview
import app.ui.status.PageDialogOwner
import app.util7.AppUtils
import androidx.fragment.app.Fragment
import app.auth2.VersionData
import app.comments2.ChapterSelectFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import installer.createApkInstallIntent
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchWithLoading
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.update.UpdatingActivity
import ru.zenvavo.ui.widgets.NavigationCollapseSection
import ru.zenvavo.ui.widgets.TopViewsSectionView
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import ui.adapter.items.UserCommentItem
import ui.home.HomeFragment
import ui.reader.adapter.ChapterStatus

/**
 * Click listener of many screens, chosen by [kind]; [first] and [second] are the two values the
 * caller hands over (a screen, a binding, a holder or a model), cast by each kind.
 */
class ClickDispatcher(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Reader end-of-chapter card: the team block opens the team.
            0 -> (first as CommentActions).onTeamClick(second as TeamWithLinks)

            // A chapter card of the moderation list.
            1 -> {
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                (first as PageDialogOwner).onChapterClick(holder.item as ChapterStatus)
            }

            // The label beside the draft box of the review editor toggles the box.
            2 -> (second as CriteriaBinding).checkBox.toggle()

            // A review row opens the review.
            5 -> {
                val fragment = first as ReviewsFragment
                val review = ((second as AdapterDelegateViewBindingViewHolder<*, *>).item as ReviewItemReview).review
                AppUtils.getNavigationController(fragment).postScreen(
                    FragmentScreen("review_${review.id}", false, ReviewFragmentFactory(review.id))
                )
            }

            // The search button of the ignore list enters search mode, or leaves it while the
            // search card is shown.
            12 -> {
                val binding = first as IgnoreListBinding
                (second as IgnoreListFragment).setSearchMode(binding.searchCard.visibility != View.VISIBLE)
            }

            13 -> (first as SettingsFragment).onActionClick(second as NotificationSettings)

            // Report dialog: sends the report with the chosen reason and the typed comment.
            14 -> {
                val dialog = first as CommentDialogFragment
                val binding = second as Comment2Binding
                val role = dialog.selectedItem ?: return
                // A type that needs a comment (its line says so) is not sent without one: the field says why
                if (role.isEnabled && binding.input.text.isBlank()) {
                    binding.input.error = dialog.getString(R.string.comment_role_enabled)
                    return
                }
                val viewModel = dialog.getViewModel()
                if (viewModel.job?.isActive == true) return
                viewModel.job = viewModel.launchWithLoading(Dispatchers.Default) {
                    viewModel.reportSender(role.name, binding.input.text.toString())
                }
            }

            // Update screen: installs the APK already downloaded for this version.
            15 -> {
                val activity = first as UpdatingActivity
                val apk = activity.findDownloadedApk(second as VersionData) ?: return
                val intent: Intent = createApkInstallIntent(activity, "${activity.packageName}.provider", apk)
                activity.startActivity(intent)
            }

            // A team card of the drawer opens the team's page, then the drawer closes.
            16 -> {
                val activity = (first as CompatHelper).delegate as MainActivity
                val team = ((second as AdapterDelegateViewBindingViewHolder<*, *>).item as TeamRow).team
                activity.navigationDelegate.navigate(FragmentScreen("team_" + team.id, false, ActionDispatcher(team, 4, null)))
                activity.openDrawer()
            }

            // The author of a comment card opens the author's profile.
            17 -> {
                val holder = first as AdapterDelegateViewBindingViewHolder<*, *>
                val user = (holder.item as UserCommentItem).comment.user
                AppUtils.getNavigationController(second as Fragment).postScreen(
                    FragmentScreen("profile_${user.id}", false, UserFragmentFactory(user, 1))
                )
            }

            // A drawer menu row hands its entry to the section's host.
            21 -> (first as NavigationCollapseSection).listener?.onMenuEntryClick(second as MenuEntry)

            // Page picker: the chosen page goes to the host, then the dialog closes.
            22 -> {
                val dialog = first as PagePickerDialog
                dialog.callback?.onOffsetChanged((second as PagePickerDialogBinding).pagePicker.value)
                dialog.dismiss()
            }

            // A top-views card opens the preview of its title once loaded.
            23 -> {
                val media = (first as TopViewsSectionItem).item?.media ?: return
                ((second as TopViewsSectionView).callback as HomeFragment).showMediaPreview(media, null)
            }

            // Chapter selection sheet: sort order (24) and range (25) choices.
            24, 25 -> {
                val fragment = first as ChapterSelectFragment
                @Suppress("UNCHECKED_CAST")
                val items = second as List<MenuItem>
                val checked = if (kind == 24) fragment.sortOption else fragment.filterOption
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setSingleChoiceItems(items.map { it.title }.toTypedArray(), checked) { dialog, which ->
                        val binding = fragment.binding!!
                        if (kind == 24) {
                            fragment.sortOption = which
                            binding.sortButton.text = items[which].title
                        } else {
                            fragment.filterOption = which
                            binding.rangeButton.text = items[which].title
                        }
                        fragment.updateDownloadButton()
                        dialog.dismiss()
                    }
                    .show()
            }

            // An image block of the text input: a block whose upload has no name yet is requested
            // again.
            27 -> {
                val input = first as ExtendedTextInput
                val attach = (second as AttachmentRef).attachment
                if (attach.name.isNullOrEmpty()) {
                    input.callback?.onRequestAttachment(attach, input, view as AttachmentView)
                }
            }

            // Kind 29: a folder row of the folder editor opens the edit form for that folder.
            else -> {
                val fragment = first as BookmarkFoldersFragment
                val folder = (second as AdapterDelegateViewBindingViewHolder<*, *>).item as Folder
                val binding = fragment.binding
                fragment.selectedFolder = folder
                fragment.editMode = true
                binding.layoutEdit.visibility = View.VISIBLE
                binding.layoutList.visibility = View.GONE
                binding.imageViewBack.visibility = View.VISIBLE
                binding.tvRename.text = fragment.getString(R.string.rename)
                binding.etName.setText(folder.name)
                fragment.updateEditButtons(true)
                fragment.updateButtonVisibility()
            }
        }
    }
}
