package app.chapters.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.LifecycleOwner
import app.comments2.ChapterActions
import app.download.DownloadState
import app.util7.AppUtils
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import ru.zenvavo.R
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import util.thread.dp

/**
 * The tooltip of a chapter row's author: one row a team of the branch (a tap opens the team), the
 * uploader when [showUser] is set (a tap opens the profile), then the upload date.
 */
fun Context.branchInfoPopup(owner: LifecycleOwner, actions: ChapterActions, branch: Branch, showUser: Boolean): Balloon {
    val layout = LinearLayout(this)
    layout.orientation = LinearLayout.VERTICAL
    layout.setPadding(8.dp, 8.dp, 8.dp, 8.dp)
    val balloon = Balloon.Builder(this)
        .setLifecycleOwner(owner)
        .setBalloonAnimation(BalloonAnimation.FADE)
        .setDismissWhenClicked(true)
    branch.teams?.sortedBy { it.name }?.forEach { team ->
        layout.addView(TextView(this).apply {
            text = team.name
            setOnClickListener { actions.onTeamClick(team) }
        })
    }
    val user = branch.user
    if (showUser && user != null) {
        layout.addView(TextView(this).apply {
            text = user.username
            setOnClickListener { actions.onUserClick(user) }
        })
    }
    branch.formattedDate?.let { date ->
        layout.addView(TextView(this).apply { text = date })
    }
    balloon.setLayout(layout)
    return balloon.build()
}

/** The tooltip of a paid chapter's lock: when the chapter becomes free. */
fun Context.expiryPopup(owner: LifecycleOwner, expiredAt: String): Balloon =
    AppUtils.buildAnimatedToast(this, getString(R.string.chapter_free_at, expiredAt), 0, 0, owner, null, 0)

/** The menu of a downloaded chapter: read it or delete the local copy. */
fun View.showReadOrDeleteMenu(onRead: () -> Unit, onDelete: () -> Unit) {
    val menu = PopupMenu(context, this)
    menu.menu.add(0, 0, 0, R.string.read)
    menu.menu.add(0, 1, 1, R.string.delete)
    menu.setOnMenuItemClickListener { item ->
        if (item.itemId == 0) onRead() else onDelete()
        true
    }
    menu.show()
}

/**
 * The download button's icon: an error mark for a failed download, the done mark for a stored
 * chapter, the pause mark while it downloads, and the download arrow otherwise.
 */
fun downloadIconRes(chapter: Chapter?, branch: Branch?, state: DownloadState, error: String?): Int = when {
    error != null && state.isFinished() -> R.drawable.bg_badge_error
    state == DownloadState.SUCCEEDED || branch?.hasLocalPath() == true || !chapter?.localPath.isNullOrEmpty() -> R.drawable.ic_download_done
    state.isLoading() -> R.drawable.ic_pause
    else -> R.drawable.ic_download
}
