package imaging

import android.widget.ImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers of the comment rows: the comment's date text and the author's avatar.
 */
object ImageLoader {

    /** The date and time of a comment (epoch millis) in the device's time zone, e.g. "05.03.2024 14:07". */
    @JvmStatic
    fun formatDate(createdAt: Long): String =
        SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(createdAt))

    /** Loads the avatar, showing [placeholder] while loading and when there is no picture. */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, url: String?, placeholder: Int) {
        images.ImageLoader.load(imageView, url, placeholder)
    }
}
