package util.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a team's cover cropped to a circle, showing [placeholderRes] while it loads and when it
 * fails or [url] is null.
 */
fun ImageView.loadTeamCircle(url: String?, placeholderRes: Int) {
    Glide.with(this)
        .load(url)
        .placeholder(placeholderRes)
        .error(placeholderRes)
        .circleCrop()
        .into(this)
}
