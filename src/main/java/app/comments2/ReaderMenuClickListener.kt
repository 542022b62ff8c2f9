/*
 * Dispatches clicks from the reader page's controls to BookmarkFragment, with kind choosing the
 * action: going back, opening the reader, opening a storage or folder sheet, showing an overflow
 * popup, running the fragment action, or showing the theme dialog. Opening the reader reads the
 * view model's current item and reading status. It then builds an intent for the book or manga
 * reader, chosen by the source's content type, and queues it on the activity host. The popup path
 * fills an ItemListView and hands it to PopupUtils. The cleanup it passes, ReaderSupplier kind 1,
 * hides the menu button's foreground again.
 */
package app.comments2

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import api.ContentType
import api.SourceResolver
import app.comments2.ContentTab as AccessLevel
import app.bookmarks4.FolderSelectSheet as BookmarkFolderSheet
import reader2.ReaderIntentBuilder
import app.history.MenuAttacher
import app.pages.ui.ItemListView
import app.dao.DelegateLambda as ClickDelegate
import app.storage.ui.StorageSheetFragment
import app.ui.popup.PopupUtils
import app.work.data.ThemeAttrs as ThemeUtils
import app.ui.util.AppUtils
import util.thread.dp
import app.util6.CommonUtils
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import app.progress.ReadProgress as ReaderHistoryEntity
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ru.zenvavo.ui.widgets.controls.MenuItem

class ReaderMenuClickListener(
  private val fragment: BookmarkFragment,
  private val kind: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    val holder = fragment
    when (kind) {
      0 -> holder.navigateBack()
      1 -> {
        // Nothing happens until the title has loaded.
        val content = holder.viewModel.currentItem.value ?: return
        // Excluded sources only show a toast and never open the reader.
        if (holder.viewModel.isExcludedSource()) {
          val message = holder.getString(2131951861)
          val toast = Toast.create(message)
          AppUtils.showFragmentToast(holder, toast, 0f, null)
        } else if (holder.viewModel.requires(AccessLevel.AUTHORIZED) && !holder.viewModel.authManager.isAuthorized()) {
          // When the title needs authorization and the user is not signed in, a dialog is shown
          // instead of the reader.
          holder.showRateDialog()
        } else {
          // With no activity host the click does nothing.
          val host = CommonUtils.getActivityHost(holder)
          if (host != null) {
            val ctx = holder.requireContext()
            val media = holder.viewModel.media
            val desc = SourceResolver.getSiteConfig(media.source)
            // ContentType.BOOK opens the book reader; every other type opens the manga reader.
            val launcher = when (desc) {
              ContentType.BOOK -> ReaderIntentBuilder(ctx, media, BookReaderActivity::class.java)
              else -> ReaderIntentBuilder(ctx, media, MangaReaderActivity::class.java)
            }
            val streaming = holder.viewModel.isLocal()
            val intent = launcher.intent
            val scrollY = content.position
            // A local title with saved ReadProgress resumes from that progress rather than from
            // the loaded item's chapter.
            if (streaming && holder.viewModel.readingStatus.value is ReaderHistoryEntity) {
              val localState = holder.viewModel.readingStatus.value as ReaderHistoryEntity
              var groupId: Long? = null
              val selected = localState.groupId
              // The saved groupId wins. Without one, the first branch of the current chapter is
              // used, and the value stays null if the chapter or its branches are missing.
              if (selected != null) groupId = selected
              else {
                val chapter = content.chapter
                val branches = chapter?.branches
                val first = branches?.getOrNull(0)
                val branchId = first?.branchId
                groupId = branchId
              }
              launcher.putChapter(localState.toChapter())
              launcher.putBranchId(groupId)
              launcher.putLocalExtras(true, scrollY)
            } else {
              // Remote titles pass the current chapter, and its id and first branch go in as
              // extras only when present. A local title without saved progress passes no chapter.
              launcher.putChapter(if (holder.viewModel.isLocal()) null else content.chapter)
              val record = content.chapter
              val idToken = record?.id
              if (idToken != null) {
                intent.putExtra("ru.zenvavo.extra.bookmark_content_id", idToken)
              }
              val entry = content.chapter
              val extras = entry?.branches
              val first2 = extras?.getOrNull(0)
              if (first2 != null) {
                intent.putExtra("ru.zenvavo.reader.branch", first2)
              }
              val local = holder.viewModel.isLocal()
              launcher.putLocalExtras(local, scrollY)
            }
            // The comments-closed flag is added on both paths.
            intent.putExtra("ru.zenvavo.reader.close_comments", content.commentsClosed)
            val openedAsTab = holder.viewModel.isLocal()
            launcher.attached = openedAsTab
            host.enqueue(launcher)
          }
        }
      }
      2 -> {
        // Clicks that arrive while the fragment is detached are ignored.
        if (holder.isAdded) {
          // For local titles the storage sheet opens only after the bookmarks list has loaded and
          // is not empty; otherwise nothing happens.
          if (holder.viewModel.isLocal()) {
            val bookmarks = holder.viewModel.bookmarks.value
            if (bookmarks != null) {
              if (bookmarks.isNotEmpty()) {
                val slug = holder.viewModel.media.slugUrl
                val source = holder.viewModel.media.source
                val args = Bundle()
                args.putString("slug", slug)
                args.putString("source", source)
                val sheet = StorageSheetFragment()
                sheet.arguments = args
                sheet.show(holder.childFragmentManager, "LocalMediaSheet")
              }
            }
          } else {
            val item = holder.viewModel.currentItem.value
            val fav = item?.bookmark
            // Status -1 is passed when the title or its bookmark is missing.
            val flag = fav?.status ?: -1
            val media = holder.viewModel.media
            val args = Bundle()
            // Remote titles get the folder sheet with the media and the current bookmark status.
            args.putParcelable("media", media)
            args.putInt("status", flag)
            val sheet = BookmarkFolderSheet()
            sheet.arguments = args
            sheet.show(holder.childFragmentManager, "MediaFolderSheet")
          }
        }
      }
      3 -> {
        // The popup opens only when the fragment is added and visible and the title has loaded.
        if (holder.isAdded && holder.isVisible && holder.viewModel.currentItem.value != null) {
          val items = buildList {
            val refreshLabel = holder.getString(2131952532)
            add(MenuItem(refreshLabel, null, 2131231139, null, 0, 0, null))
            // The share item is always first. The next four items appear only for remote,
            // non-excluded sources that can load more.
            if (holder.viewModel.canLoadMore() && !holder.viewModel.isExcludedSource() && !holder.viewModel.isLocal()) {
              val seekLabel = holder.getString(2131951959)
              add(MenuItem(seekLabel, null, 2131231102, null, 0, 0, null))
              val addLabel = holder.getString(2131951659)
              add(MenuItem(addLabel, null, 2131231144, null, 0, 0, null))
              val latestLabel = holder.getString(2131951961)
              add(MenuItem(latestLabel, null, 2131231143, null, 0, 0, null))
              val unreadLabel = holder.getString(2131951944)
              add(MenuItem(unreadLabel, null, 2131231057, null, 0, 0, null))
            }
            // Local titles get one more item, with a delete icon tinted by a colour resolved from
            // the theme.
            if (holder.viewModel.isLocal()) {
              val localLabel = holder.getString(2131951906)
              val tint = ThemeUtils.colorOf(holder.requireContext(), 2130969741)
              add(MenuItem(localLabel, null, R.drawable.ic_delete, tint, 0, 0, null))
            }
          }
          val layout = holder.requireContext()
          val listView = ItemListView(layout)
          // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT.
          val paramsWidth = -1
          val paramsHeight = -2
          val params = LinearLayout.LayoutParams(paramsWidth, paramsHeight)
          listView.layoutParams = params
          val totalW180 = dp(180)
          listView.minimumWidth = totalW180
          listView.items = items
          listView.textSize = 14f
          val totalH36 = dp(36)
          listView.itemHeight = totalH36
          val horizontal10 = dp(10)
          listView.itemHorizontalPadding = horizontal10
          val totalW15 = dp(15)
          listView.iconSize = totalW15
          val pad1 = dp(6)
          val pad2 = dp(6)
          val pad3 = dp(6)
          val pad4 = dp(6)
          listView.setPadding(pad1, pad2, pad3, pad4)
          // buildItems runs after the items and every size above are set.
          listView.buildItems()
          val canceller = holder.currentAnimator
          // Any running menu-button animation is stopped, and the button's foreground is made
          // fully opaque while the popup is shown. The cleanup supplier sets it back to 0.
          canceller?.cancel()
          val binding = holder.binding!!
          binding.menuButton.clearAnimation()
          val binding2 = holder.binding!!
          binding2.menuButton.foreground.alpha = 255
          val binding3 = holder.binding!!
          val target = binding3.menuButton
          val reveal = 0
          val v = 0
          val width = 0
          val menuLp = null
          val decor = MenuAttacher(listView, 2)
          val delegate = ClickDelegate(listView, 23, holder)
          val cleanup = ReaderSupplier(holder, 1)
          PopupUtils.showPopup(
              target, reveal, v, width, menuLp, decor, delegate, cleanup)
        }
      }
      // Kind 4 runs the fragment action, and any other kind not matched above shows the theme
      // dialog.
      4 -> holder.onActionClick()
      else -> holder.showThemeDialog()
    }
  }
}
