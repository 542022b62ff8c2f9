/*
 * Wraps a Yandex banner view that fills its parent's width and sizes its height to content, and
 * picks the view a host adds to its layout. In compact mode that view is the banner itself;
 * otherwise it is the view made by the lazy placeholder.
 */
package app.reader

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdContainerLambda
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

class BannerAdHolder(
    context: Context,
    adSize: BannerAdSize,
    val compact: Boolean
) {

    val bannerView: BannerAdView = BannerAdView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        isClickable = true
        isFocusable = true
        setAdSize(adSize)
    }
    /**
     * Built only when value is first read, so in compact mode getAdContainer never triggers its
     * creation.
     */
    val placeholder: Lazy<Any?> = lazy(AdContainerLambda(context, this, adSize, 2))

    fun getAdContainer(): ViewGroup = if (compact) bannerView else placeholder.value as FrameLayout

    /**
     * Sets the unit id before requesting, and relies on the ad size already set in the
     * initializer.
     */
    fun loadBanner() {
        bannerView.setAdUnitId("YOUR_AD_UNIT_ID")
        bannerView.loadAd(AdRequest.Builder().build())
    }
}
