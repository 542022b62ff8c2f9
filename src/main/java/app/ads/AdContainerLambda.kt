package app.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.reader.BannerAdHolder
import com.yandex.mobile.ads.banner.BannerAdSize
import util.thread.DimensionUtils

/**
 * Lazy builder of an ad row's views; [kind] picks what it builds. Kind 2 is the full-width frame
 * that holds the banner, as tall as the banner size.
 */
class AdContainerLambda(
    private val context: Context,
    private val holder: BannerAdHolder,
    private val adSize: BannerAdSize,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        else -> FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            minimumHeight = DimensionUtils.dpToPx(adSize.height)
            addView(holder.bannerView)
        }
    }
}
