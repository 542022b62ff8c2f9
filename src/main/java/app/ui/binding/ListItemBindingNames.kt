package app.ui.binding

import android.widget.ImageView
import android.widget.TextView

/* The views of the list row (ListItemBinding) by the names the home feed's history row bind block
 * (app.dao.DelegateLambda kind 11) uses. The chapter line is the subtitle view, which opens the
 * chapter (ViewDelegate kind 7); the title's second line is the author view. */

val ListItemBinding.titleText: TextView get() = titleView
val ListItemBinding.subtitleText: TextView get() = authorView
val ListItemBinding.chapterText: TextView get() = subtitleView
val ListItemBinding.dateText: TextView get() = dateView
val ListItemBinding.labelText: TextView get() = statusView
val ListItemBinding.coverImage: ImageView get() = icon
