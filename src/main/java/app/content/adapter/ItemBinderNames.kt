package app.content.adapter

import android.widget.TextView
import app.ui.binding.BookmarkCardBinding
import app.ui.binding.ProgressOverlayBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import util.thread.DimensionUtils

/* The views and helpers by the names ItemBinder's bind steps use. */

/** A branch row's team name. */
val BookmarkCardBinding.titleView: TextView get() = label

/** The loading row's spinner. */
val ProgressOverlayBinding.progressBar: CircularProgressIndicator get() = progress

/** [this] density-independent pixels in pixels. */
fun Float.dp(): Float = DimensionUtils.dpToPx(this)
