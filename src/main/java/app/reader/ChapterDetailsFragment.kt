/*
 * Bottom sheet showing details of the reader's current chapter: its volume and number label, its
 * name, and the teams, date and uploader of the selected branch. createBinding builds the view
 * binding by hand and checks for each required child view. onViewCreated then fills the views from
 * the reader activity's view model. The sheet opens expanded, fullscreen and draggable. With no
 * current chapter, only the dismiss listener is set and every view keeps its layout default.
 */
package app.reader
import android.widget.ImageView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.reader4.ReaderActivity
import app.ui.binding.DialogChapterDetailsBinding
import app.ui.binding.OptionRowBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import ru.zenvavo.R
import ui.base.BaseBottomSheetFragment
import images.ImageLoader
import util.thread.DimensionUtils

class ChapterDetailsFragment : BaseBottomSheetFragment<DialogChapterDetailsBinding>() {
    /** The view model of the reader (manga or book) the sheet is shown over, taken from its activity. */
    private val viewModel = lazy { (requireActivity() as ReaderActivity).viewModel }
    override fun getTheme(): Int = R.style.ThemeOverlay_App_Transparent
    override val isFullscreen: Boolean = true
    override val collapsedState: Int = BottomSheetBehavior.STATE_EXPANDED
    override val isDraggable: Boolean = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogChapterDetailsBinding {
        val root = inflater.inflate(R.layout.dialog_chapter_details_popup, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.btn_download
        // Each lookup first stores its id in missingId, so a failed lookup leaves the id of the
        // absent view there, and return@run jumps to the throw below. If every view is found, the
        // return inside the block leaves createBinding with the binding.
        run {
            val btnDownload = ViewBindings.findChildViewById<MaterialButton>(root, missingId) ?: return@run
            missingId = R.id.btn_download_menu
            val btnDownloadMenu = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
            missingId = R.id.btn_more_menu
            val btnMoreMenu = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
            missingId = R.id.buy_info_content
            val buyInfoContent = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@run
            missingId = R.id.files_content
            // files_content and info_content are only checked for presence; the binding does not
            // receive them.
            ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@run

            missingId = R.id.info_content
            ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@run
            missingId = R.id.publisher_content
            val publisherContent = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@run
            missingId = R.id.user_content
            val userContent = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@run

            missingId = R.id.publisher_label_text
            val publisherLabelText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.publisher_value_text
            val publisherValueText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.current_page_text
            val currentPageText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.user_name_text
            val userNameText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            // The root view of the layout must be a ConstraintLayout, or this cast throws.
            return DialogChapterDetailsBinding(
                root as ConstraintLayout,
                btnDownload,
                btnDownloadMenu,
                btnMoreMenu,
                buyInfoContent,
                publisherContent,
                userContent,
                publisherLabelText,
                publisherValueText,
                currentPageText,
                userNameText
            )
        }
        // Turns the failing id into its full resource name for the message; for example, a missing
        // user_name_text is reported by that name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Set before the early return, so the button still dismisses the sheet when there is no
        // current chapter.
        binding.btnDownload.setOnClickListener { dismiss() }
        val chapter = viewModel.value.getCurrentChapter() ?: return
        val chapterLabel = getString(R.string.chapter_label, chapter.volume, chapter.number)
        // With a name, the name is the heading in currentPageText and the volume and number label
        // shows beneath it. With an empty name, the label becomes the heading and the second line
        // is hidden, so it is not shown twice.
        binding.publisherValueText.visibility = if (chapter.name.isNotEmpty()) View.VISIBLE else View.GONE
        binding.publisherValueText.text = chapterLabel
        binding.currentPageText.text =
            chapter.name.ifEmpty { chapterLabel }

        // When the second line is gone, btnDownload gets an 18 dp top margin; the layout params
        // object is changed in place.
        if (binding.publisherValueText.visibility != View.VISIBLE) {
            val titleLp = binding.btnDownload.layoutParams as ConstraintLayout.LayoutParams
            titleLp.topMargin =
                DimensionUtils.dpToPx(18)
        }
        val branches = chapter.branches2
        // With more than one branch, picks the one whose id equals the view model's current
        // branch, or null if there is no current branch or none matches. For example, with
        // branches A and B and no current branch, the result is null and the team, date and user
        // sections stay empty. With one branch it takes that branch; with an empty or null list
        // the result is null.
        val selectedBranch =
            if (branches != null && branches.size > 1) {
                branches.firstOrNull {
                    val currentBranch = viewModel.value.currentBranch
                    currentBranch != null && it.branchId == currentBranch.branchId
                }
            } else {
                branches?.getOrNull(0)
            }
        // The section is visible only when the selected branch has at least one team.
        binding.buyInfoContent.visibility = if (selectedBranch?.teams?.isNotEmpty() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Adds one row per team to publisherContent, with its name at 14 sp, a 42 dp square cover
        // that falls back to a grey user placeholder, and both action buttons hidden.
        selectedBranch?.teams?.forEach { team ->
            val row = OptionRowBinding.inflate(LayoutInflater.from(context), binding.publisherContent)
            val container = row.container
            // Top padding of 8 dp separates consecutive team rows; the bottom padding is zero.
            container.setPadding(0, DimensionUtils.dpToPx(8), 0, DimensionUtils.dpToPx(0))
            row.titleText.text = team.name
            row.titleText.textSize = 14f
            val icon = row.imageView as ImageView
            val iconLp = icon.layoutParams
            iconLp.width = DimensionUtils.dpToPx(42)
            iconLp.height = DimensionUtils.dpToPx(42)
            icon.layoutParams = iconLp

            ImageLoader.load(icon, team.cover, R.drawable.ic_user_placeholder_grey)

            row.secondaryButton.visibility = View.GONE
            row.primaryButton.visibility = View.GONE

            binding.publisherContent.addView(container)
        }
        // Set to null when no branch was selected.
        binding.publisherLabelText.text = selectedBranch?.date
        // The elvis binds tighter than the comparison, so this reads as (length ?: 0) > 0. The
        // user section shows only for a non-empty username.
        binding.userContent.visibility = if (selectedBranch?.user?.username?.length ?: 0 > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.userNameText.text = selectedBranch?.user?.username
    }
}
