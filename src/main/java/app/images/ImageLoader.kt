package app.images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

/**
 * Helpers of the list rows: the row's date text and its cover, loaded through Glide. The cover's
 * load is handed back so a holder can clear it when it is rebound without a cover.
 */
object ImageLoader {

    /** The row's date (epoch millis), in the comment rows' format. */
    @JvmStatic
    fun formatDate(date: Long): String = imaging.ImageLoader.formatDate(date)

    /** Loads [url] into [imageView], showing [placeholder] while loading and when it fails. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int): ViewTarget<ImageView, Drawable> =
        Glide.with(imageView)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
}
