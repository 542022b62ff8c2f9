package app.util

import android.widget.ImageView
import imaging.ImageLoader

/** The date and time of a comment (epoch millis), as the comment rows show it. */
fun formatDate(createdAt: Long): String = ImageLoader.formatDate(createdAt)

/** Loads a comment author's avatar into [imageView], with [placeholder] while loading. */
fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
    ImageLoader.loadAvatar(imageView, url, placeholder)
}
