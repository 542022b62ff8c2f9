package app.download.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.DetailBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.MediaBinding
import app.ui.binding.PairBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.StatusBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zenvavo.client.model.user.LibUser
import ui.home.model.ToggleKey

/* The views of the list rows and the row items by the names DelegateBinder's bind steps use. */

/** Search: a team or person card's cover, its first line (labels) and second line (details). */
val ConstraintCardBinding.coverImage: ImageView get() = image
val ConstraintCardBinding.textContainer: LinearLayout get() = rowFirst
val ConstraintCardBinding.detailsLayout: LinearLayout get() = rowSecond

/** History: a downloaded item's title, chapter, pages, date and cover. */
val DetailBinding.titleText: TextView get() = title
val DetailBinding.chapterText: TextView get() = info
val DetailBinding.pagesText: TextView get() = followers
val DetailBinding.dateText: TextView get() = followText
val DetailBinding.coverImage: ImageView get() = cover

/** The empty/error row: its icon, retry button and the row of further actions. */
val ItemActionBinding.imageView: ImageView get() = icon
val ItemActionBinding.buttonRetry: MaterialButton get() = firstButton
val ItemActionBinding.linearLayout: LinearLayout get() = container

/** Home: a hidden post's title and text. */
val PairBinding.titleText: TextView get() = title
val PairBinding.subtitleText: TextView get() = userText

/** Home: a title card's name, chapter and type lines, the line row and the cover. */
val MediaBinding.titleText: TextView get() = text1
val MediaBinding.chapterText: TextView get() = text2
val MediaBinding.typeText: TextView get() = text3
val MediaBinding.linearLayout: LinearLayout get() = lineLayout
val MediaBinding.coverImage: ImageView get() = cover

/** Home: a weekly top user's name, level, place, points and avatar. */
val ProgressCardBinding.nameText: TextView get() = titleText
val ProgressCardBinding.levelText: TextView get() = subtitleText
val ProgressCardBinding.placeText: TextView get() = countText
val ProgressCardBinding.pointsText: TextView get() = detailText
val ProgressCardBinding.avatarImage: ImageView get() = image

/** Home: a continue-reading card's title, progress line, progress bar and cover. */
val StatusBinding.titleText: TextView get() = text1
val StatusBinding.progressText: TextView get() = text2
val StatusBinding.progressLayout: View get() = progress
val StatusBinding.progressBar: LinearProgressIndicator get() = progress
val StatusBinding.coverImage: ImageView get() = cover

/** Sets the bar to [value] (0..100), animated when [animated]. */
fun LinearProgressIndicator.updateProgress(value: Int, animated: Boolean) = setProgressCompat(value, animated)

/** A user's shown name. */
val LibUser.name: String get() = username

/** The empty/error row: true for an empty list, false for an error ([ToggleKey]'s flag). */
val ToggleKey.isEmpty: Boolean get() = enabled

/** The empty/error row: the further actions are hidden (the row's toggled state). */
val ToggleKey.hideLayout: Boolean get() = selected

/** A download time as the history rows show it ("15.12.2026 14:05"). */
fun images.ImageLoader.formatTime(time: Long): String =
    java.text.SimpleDateFormat("dd.MM.yyyy HH:mm", java.util.Locale.getDefault()).format(java.util.Date(time))

/** A filter row's selected value (its mode: 0 not set, 1 included, 2 excluded). */
val app.catalog.FilterItem.value: Int get() = mode

/** A collection card's count badge. */
val app.ui.delegates4.Card.count: Int get() = badge

/** An image's source as its identity (the address of its attachment). */
val app.model.AttachmentRef.id: String get() = attachment.url

/** The setup screen's continue button. */
val app.ui.binding.DetailPanelBinding.buttonContinue: MaterialButton get() = actionButton

/** The team page's header under the toolbar. */
val app.ui.binding.FragmentTeamDetailBinding.constraintLayout: android.widget.FrameLayout get() = headerLayout

/** A chapter row's download spinner. */
val app.ui.binding.DownloadItemBinding.progressIndicator: com.google.android.material.progressindicator.CircularProgressIndicator get() = progress

/** The chapter row's item (title page list). */
fun app.chapters.ui.ChapterViewHolder.getItem(): app.reader.chapters.ChapterBranchItem = item

/** The chapter row's item (reader list). */
fun app.chapters.ui.ChapterViewHolder2.getItem(): app.reader.chapters.ChapterItem = item

/** A title-page chapter row's download progress in percent (-1 none). */
var app.reader.chapters.ChapterBranchItem.progress: Int
    get() = selectedIndex
    set(value) {
        selectedIndex = value
    }
