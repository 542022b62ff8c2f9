package app.ui.ext

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * Loads [url] into this view with Glide, tied to [fragment]'s lifecycle; [fallbackUrl] is loaded
 * when [url] fails. With [circle] the image is cropped to a circle.
 */
fun ImageView.loadImage(fragment: Fragment, url: String?, fallbackUrl: String?, circle: Boolean) {
    var request = Glide.with(fragment).load(url).error(Glide.with(fragment).load(fallbackUrl))
    if (circle) request = request.circleCrop()
    request.into(this)
}
