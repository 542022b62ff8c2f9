package ru.zenvavo.ui.reader.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.reader.adapter2.PageImageView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import manga.page.MangaPage

/**
 * Container of one manga page: holds the zoomable page image and sizes itself for the pager
 * (full screen) or the webtoon list (the page's own height at the list's width).
 */
class ReaderPageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The page image. */
    @JvmField
    val pageView: PageImageView = PageImageView(context)

    /** The page shown, once bound. */
    var page: MangaPage? = null
        private set

    /** The image source shown, once loaded. */
    var uri: Uri? = null
        private set

    /** Webtoon (vertical list) mode: the height follows the page instead of the screen. */
    var isVertical: Boolean = false
        private set

    /** Height of the page image in pixels as the server gave it, 0 when unknown. */
    private var originalHeight: Int = 0

    /** Fit mode of the image (0: fit the screen, 1: fit width, 2: fit height). */
    var imageFitType: Int = 0

    /** Whether the page is read right to left (the side a wide image is panned from). */
    var rtl: Boolean = false
        private set

    /** True once the image has been fitted and aligned to the start or end side. */
    var isAligned: Boolean = false
        private set

    /** Whether the list should scroll the page back into place when the zoom is reset. */
    var alignOnReset: Boolean = false

    init {
        addView(pageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setVertical(vertical: Boolean) {
        isVertical = vertical
        layoutParams?.height = if (vertical) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        requestLayout()
    }

    fun setPage(page: MangaPage) {
        if (page !== this.page) originalHeight = 0
        this.page = page
        if (page.height > 0 && originalHeight == 0) originalHeight = page.height
        requestLayout()
    }

    fun setOriginalHeight(height: Int) {
        originalHeight = height
        requestLayout()
    }

    fun setOnImageEventListener(listener: SubsamplingScaleImageView.OnImageEventListener?) {
        pageView.setOnImageEventListener(listener)
    }

    /** Readies the image view for a new page: no image, default zoom settings. */
    fun prepare() {
        pageView.setMinimumTileDpi(180)
        pageView.setDoubleTapZoomDuration(200)
        pageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
        clearImage()
    }

    fun setImageUri(uri: Uri, index: Int) {
        this.uri = uri
        pageView.tag = index
        pageView.setImage(ImageSource.uri(uri))
    }

    fun clearImage() {
        uri = null
        isAligned = false
        pageView.recycle()
    }

    fun setHidden(hidden: Boolean) {
        pageView.visibility = if (hidden) INVISIBLE else VISIBLE
    }

    /**
     * Fits the loaded image: 1 fills the width, 2 the height, anything else the whole view. A
     * width or height fit starts at the reading side (the right one for right-to-left reading).
     */
    fun applyFitType(fitType: Int, rtl: Boolean) {
        imageFitType = fitType
        this.rtl = rtl
        if (!pageView.isReady) return
        val vw = pageView.width.toFloat()
        val vh = pageView.height.toFloat()
        val sw = pageView.sWidth.toFloat()
        val sh = pageView.sHeight.toFloat()
        if (vw <= 0f || vh <= 0f || sw <= 0f || sh <= 0f) return
        val scale = when (fitType) {
            1 -> vw / sw
            2 -> vh / sh
            else -> minOf(vw / sw, vh / sh)
        }
        pageView.setMinScale(minOf(scale, vw / sw, vh / sh))
        if (fitType == 1 || fitType == 2) {
            val x = if (rtl && fitType == 2) sw - vw / scale / 2f else vw / scale / 2f
            val y = vh / scale / 2f
            pageView.setScaleAndCenter(scale, android.graphics.PointF(minOf(x, sw), minOf(y, sh)))
            isAligned = true
        } else {
            pageView.resetScaleAndCenter()
            isAligned = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val page = page
        if (isVertical && page != null) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val srcWidth = page.width
            val srcHeight = if (originalHeight > 0) originalHeight else page.height
            if (width > 0 && srcWidth > 0 && srcHeight > 0) {
                val height = (width.toLong() * srcHeight / srcWidth).toInt()
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
