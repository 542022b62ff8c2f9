/*
 * Runs a fragment action chosen by mode: mode 0 retries failed pages, mode 1 builds and shows the
 * reader navigation hint, and any other mode clears the view model's isInitialized flag. The hint
 * is built only once and kept in guideOverlay. If the reader fragment is showing something,
 * attaching waits: a ReaderCallback in mode 0 is stored as its pendingDialog. Otherwise the hint
 * is attached at once to the bottom of the pager root with a fade-in. ReaderScrollListener reads
 * isInitialized to decide whether to fade the hint, and it hands mode 2 of this class to its
 * fade-out listener.
 */
package app.reader.adapter2

import android.content.Context
import android.content.res.ColorStateList
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.dispatch.HintIconCallback
import app.dispatch.HintLayout
import app.ui.binding.PagerFrameBinding
import app.work.data.ThemeAttrs
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import ru.zenvavo.R
import util.thread.DimensionUtils

public class ReaderOverlayAction(private val fragment: ReaderPagerFragment, private val mode: Int) : Function0<Unit> {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                fragment.retryFailedPages()
            }
            1 -> {
                // Without a live binding or with isAdded false, nothing happens and guideTask stays
                // set.
                if (fragment.hasBinding() && fragment.isAdded) {
                    // Only the first call builds the hint; if an overlay already exists, the call
                    // goes straight to clearing guideTask.
                    if (fragment.guideOverlay == null) {
                        val context: Context = fragment.requireContext()
                        val overlay: HintLayout = HintLayout(context, null, 0)
                        // An 800 ms fade-in on a fast-out-slow-in curve, kept on the overlay so
                        // ReaderScrollListener can compare against it and clear it before fading
                        // out.
                        val spread: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
                        spread.setInterpolator(FastOutSlowInInterpolator())
                        spread.setDuration(800L)
                        overlay.showAnimation = spread
                        overlay.setOrientation(LinearLayout.VERTICAL)
                        overlay.setBackground(context.getDrawable(R.drawable.hint_arrow))
                        overlay.setBackgroundTintList(ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorSurface)))
                        val size: Int = DimensionUtils.dpToPx(context, 12)
                        val endPadding: Int = DimensionUtils.dpToPx(context, 12)
                        // 12 dp on the left and right, 26 dp at the top and 20 dp at the bottom,
                        // each passed through DimensionUtils.dpToPx.
                        overlay.setPadding(size, DimensionUtils.dpToPx(context, 26), endPadding, DimensionUtils.dpToPx(context, 20))
                        // Gravity 17 is Gravity.CENTER, used for both the overlay's children and
                        // the text inside the TextView.
                        overlay.setGravity(17)
                        val textView: TextView = TextView(context)
                        textView.setText(context.getString(R.string.hint_reader_navigation))
                        textView.setGravity(17)
                        textView.setTextSize(12.0f)
                        textView.setTextColor(ThemeAttrs.resolveColor(context, R.attr.colorOnSurface))
                        // The text spans the overlay width, wraps its height and keeps a 12 dp
                        // margin above the icon added after it.
                        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)
                        params.bottomMargin = DimensionUtils.dpToPx(context, 12)
                        overlay.addView(textView, params)
                        val imageView: ImageView = ImageView(context)
                        imageView.imageTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorOnSurface))
                        val drawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, 2131230887)
                        // create can return null; the image view is then still added, only without
                        // a drawable or animation.
                        if (drawable != null) {
                            drawable.registerAnimationCallback(HintIconCallback(imageView, drawable, 0))
                            imageView.setImageDrawable(drawable)
                            drawable.start()
                        }
                        // The icon is fixed at 14 by 14 dp and sits below the text because the
                        // overlay is vertical.
                        overlay.addView(imageView, DimensionUtils.dpToPx(context, 14), DimensionUtils.dpToPx(context, 14))
                        fragment.guideOverlay = overlay
                        // wait until the reader reports it is free before attaching the hint
                        if (fragment.readerFragment.isShowing()) {
                            // ReaderCallback mode 0 later attaches the stored guideOverlay when it
                            // receives false.
                            fragment.readerFragment.pendingDialog = ReaderCallback(0, fragment)
                        } else {
                            // Read back from the field set just above. It is attached with the
                            // same steps as ReaderCallback mode 0: full width, wrapped height,
                            // Gravity.BOTTOM (80), then the fade-in.
                            val shownOverlay = fragment.guideOverlay
                            if (shownOverlay != null) {
                                val root = (fragment.binding!! as PagerFrameBinding).root
                                val frameParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, -2)
                                frameParams.gravity = 80
                                root.addView(shownOverlay, frameParams)
                                shownOverlay.startAnimation(shownOverlay.showAnimation)
                            }
                        }
                    }
                    // Cleared whenever the fragment is bound and added, whether or not the hint
                    // was built on this call.
                    fragment.guideTask = null
                }
            }
            else -> {
                // With the flag cleared, ReaderScrollListener's onScrolled skips the hint fade-out
                // on later scrolls.
                fragment.viewModel.isInitialized = false
            }
        }
    }
}
