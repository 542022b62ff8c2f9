package images

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads remote images into views through Glide, with a placeholder while loading and when the
 * url is missing.
 */
object ImageLoader {

    @JvmStatic
    fun load(imageView: ImageView, url: String?, placeholder: Int) {
        Glide.with(imageView)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int) {
        load(imageView, url, placeholder)
    }

    /**
     * A cover that must stay hidden ([masked]: adult content on a source that does not show it)
     * is not loaded; the view keeps its placeholder.
     */
    @JvmStatic
    fun applyMask(imageView: ImageView, url: String?, masked: Boolean) {
        if (masked) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
        } else {
            Glide.with(imageView).load(url).into(imageView)
        }
    }
}
