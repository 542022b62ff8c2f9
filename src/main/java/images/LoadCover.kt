package images

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Loads a title's cover from [url] into this view, showing [placeholder] until it arrives. */
fun ImageView.loadCover(url: String?, @DrawableRes placeholder: Int) {
    ImageLoader.load(this, url, placeholder)
}
