/*
 * Binds a reader page item that can also carry an inline banner ad. It shows or hides the page
 * content and sends page, previous and next clicks to the reader activity. When content is shown
 * and the user is not ad-free, it sizes a banner from the screen metrics, inserts it into the info
 * layout and then loads it. The adapter-delegate library calls invoke with a view-binding holder,
 * and each call ends by registering a bind callback on that holder.
 */
package app.reader.adapter2

import android.content.Context
import android.util.LayoutDirection
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.lifecycle.MutableLiveData
import app.reader.BannerAdHolder
import app.reader4.ReaderActivity
import app.ui.anim.animateAlpha
import app.ui.anim.animateScale
import app.ui.binding.ReaderPageBinding
import app.ui.click.DelegateClickListener
import app.ui.click.DelegateLambda
import app.ui.view.attachVisibility
import user.parcel.ItemState
import com.yandex.mobile.ads.banner.BannerAdSize
import util.thread.dpToPx

/**
 * invoke casts its argument to AdapterDelegateViewBindingViewHolder and the binding to
 * ReaderPageBinding, so any other holder or layout throws ClassCastException.
 */
class AdItemBinder2(
    private val isHideContent: Boolean,
    private val user : ItemState?,
    private val listener: GestureManager?,
    private val observer: GestureManager?,
    private val presenter: ReaderActivity?,
) : Function1<Any?, Unit> {

    override fun invoke(viewHolder: Any?) {
        val holder = viewHolder as AdapterDelegateViewBindingViewHolder<*, *>
        val context: Context = holder.context
        // A null user counts as not ad-free, so readers with no user state get the banner whenever
        // content is visible.
        val leaveAdButton = !isHideContent && (user == null || !user.adFree)

        // Each bound holder gets its own LiveData, starting at false, which is handed to
        // attachVisibility together with the listener.
        val action = MutableLiveData(false)
        val binding = holder.binding as ReaderPageBinding
        binding.pageView.isVisible = !isHideContent
        binding.pageView.attachVisibility(action, listener)
        binding.pageView.setOnClickListener(
            DelegateClickListener(
                presenter,
                holder,
                listener,
                15
            )
        )

        // The info block sits 80dp from the top when the content is hidden and 60dp otherwise.
        binding.infoTop.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = dpToPx(if (isHideContent) 80 else 60) }


        binding.prevButton.animateAlpha(0f, null, 7)
        binding.nextButton.animateAlpha(0f, null, 7)


        // presenter!! throws NullPointerException if the binder was built with a null activity,
        // even when no ad is shown.
        binding.prevButton.setOnClickListener(ActionClickListener(holder, presenter!!, 1))
        binding.nextButton.setOnClickListener(ActionClickListener(holder, presenter!!, 2))

        if (leaveAdButton) {
            val margin = dpToPx(20)
            // This is the horizontal space beside the ad: the info layout's start padding plus the
            // 20dp margin, counted for both sides. For example, 16px of padding and a 60px margin
            // give 152px.
            val contentHeight = (binding.infoLayout.paddingStart + margin) * 2
            val originalMetrics = context.resources.displayMetrics
            // Screen height is converted from pixels to dp, so 2400px at density 3 gives 800dp.
            // The banner is later asked for half of the value derived from it.
            val adHeightDp = originalMetrics.heightPixels.toFloat() / originalMetrics.density
            val adHeight = com.bumptech.glide.d_2.d0(adHeightDp)
            val adWidth = com.bumptech.glide.d_2.d0((context.resources.displayMetrics.widthPixels - contentHeight).toFloat() / context.resources.displayMetrics.density)
            // The inline banner width is the screen width minus the side space, in dp. Its height
            // is half the derived height, truncated by toInt.
            val layoutSize = BannerAdSize.inlineSize(context, adWidth, (adHeight * 0.5f).toInt())
            val adHelper = BannerAdHolder(context, layoutSize, false)

            val adView = adHelper.getAdContainer()
            adView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = dpToPx(25)
                marginStart = dpToPx(20)
                marginEnd = dpToPx(20)
            }
            // The container goes in at child index 2, after the first two children of the info
            // layout, and loadBanner is called only once it is attached.
            binding.infoLayout.addView(adView, 2)
            adHelper.loadBanner()
        }
        binding.pageView.animateScale(0.97f, 0f, 6)
        binding.gestureView.setReaderGestureListener(observer)
        binding.rootLayout.layoutDirection = LayoutDirection.LTR
        holder.bind(DelegateLambda(holder, isHideContent, presenter, 6))
    }

}
