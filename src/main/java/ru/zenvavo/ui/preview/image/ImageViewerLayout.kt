/*
 * Shows one image full screen and lets the user zoom it, pan it, fling it and swipe it away,
 * working on the ImageView child found by R.id.cover. onLayout measures the drawable and derives
 * fitScale, the scale at which the whole image fits. Touches go to a ScaleGestureDetector and a
 * GestureDetector, whose listener objects receive this layout, and the release step snaps the
 * image back or throws it off screen. Pan and zoom state lives in zoomScale, imageRect and
 * scrollBounds. A change is made visible by calling updateBounds, then restoreBounds, then
 * applyImageMatrix, while dismiss drags move the ImageView's own y.
 */
package ru.zenvavo.ui.preview.image

import ru.zenvavo.R

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.OverScroller
import app.ui.animation.MultiModeAnimatorListener
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.ui.media.ScaleListener
import update.DragUpdateListener
import app.media.viewer.DismissAnimatorListener
import viewer.FlingDismissUpdateListener
import app.media.viewer.ImageGestureListener
import app.media.viewer.ImageTransformAnimationListener
import viewer.ScaleChangedListener
import app.media.viewer.ViewScaleUpdateListener
import viewer.ViewTranslateListener
import app.media.viewer.ViewerAnimatorListener

/**
 * Pans, zooms and swipe-dismisses the child with id cover. Zoom and pan are drawn through
 * imageMatrix, while dismiss drags move the ImageView itself vertically.
 */
public class ImageViewerLayout : FrameLayout {

    private val debugPaint: Paint by lazy { Paint() }

    /**
     * The lookup runs once, on first access, so a child that is missing at that moment stays null
     * for the life of this layout.
     */
    private val imageViewRef: WeakReference<ImageView?> by lazy {
        WeakReference(findViewById<ImageView>(R.id.cover))
    }

    private val imageView: ImageView?
        get() = imageViewRef.get()

    var onViewTranslateListener: ViewTranslateListener? = null
    var onScaleChangedListener: ScaleChangedListener?
        get() = null
        set(value) {}

    var onImageTap: (() -> Any?)? = null

    var onOutsideTap: (() -> Any?)? = null

    /**
     * Set in onLayout to fitScale * maxZoom, for example 0.5 * 5 = 2.5.
     */
    var absoluteMaxZoom: Float = 1F

    /**
     * The ImageView's y as recorded at the last layout; dismissDistance and the touch checks
     * measure drag displacement from it.
     */
    var restingY: Float = 0F

    /**
     * The ImageView's padded content area, shortened by insetsBottom; updateBounds rebuilds it.
     */
    var viewBounds = RectF()

    /**
     * imageRect is the image's on-screen rectangle at zoomScale, and scrollBounds is its
     * intersection with viewBounds.
     */
    var imageRect = RectF()
    var scrollBounds = RectF()

    var isVerticalDrag: Boolean = false

    var isScrolling = false

    var isFlinging = false

    var imageWidth = 0F
    var imageHeight = 0F

    val layoutBounds = Rect()

    /**
     * When this equals fitScale, the image counts as not zoomed, and release handling chooses
     * between dismiss and restore.
     */
    var zoomScale = 1F

    var maxZoom = 5F

    /**
     * A drag released farther than this from restingY dismisses the image; a shorter drag springs
     * back.
     */
    var halfImageHeight: Float = 0F

    /**
     * Multiplies each drag step in dragImage; 1 makes the image follow the finger exactly.
     */
    var viewDragFriction = 1F

    /**
     * NaN means no drag step has been seen yet; dragImage stores the first distance instead of
     * moving the view.
     */
    var dragOffset = java.lang.Float.NaN

    var animator: ValueAnimator? = null

    var insetsBottom = 0
    var canDragVertically = true
    var canDragHorizontally = true

    var isDismissing = false

    /**
     * Drag distance as a share of the layout height, clamped to 0..1; for example, 300 px on a
     * 1200 px layout gives 0.25.
     */
    val dismissProgress: Float
        get() {
            val dismissDistance = dismissDistance
            val displayHeight = layoutBounds.height()
            return Math.max(Math.min(dismissDistance / displayHeight, 1f), 0f)
        }

    val dismissDuration = 250L

    val restoreDuration = 250L

    var scaleAnimationDuration = 375L

    val overScrollDuration = 250L

    /**
     * Falls back to restingY when the view is gone, which gives 0.
     */
    val dismissDistance: Float
        get() = abs((imageView?.y ?: restingY) - restingY)

    var fitScale = 1F

    var dismissAnimationInterpolator: DecelerateInterpolator

    var restoreAnimationInterpolator: DecelerateInterpolator

    var doubleTapScaleAnimationInterpolator = AccelerateDecelerateInterpolator()

    var overScrollAnimationInterpolator: DecelerateInterpolator

    var doubleTapZoomScale: Float = 0.5f

    var minimumFlingVelocity: Float = 1500F

    /**
     * One matrix is reused and rebuilt from scratch on every applyImageMatrix call.
     */
    val imageMatrix = Matrix()

    /**
     * flingImage starts this scroller, and ACTION_DOWN stops it.
     */
    val scroller = OverScroller(context, AccelerateDecelerateInterpolator())

    val scaleDetector = ScaleGestureDetector(
        context, ScaleListener(
            this, 1
        )
    )

    /**
     * Serves both as the GestureDetector's listener and as the Runnable that flingImage posts on
     * the animation frame.
     */
    val flingRunnable = ImageGestureListener(this)

    val gestureDetector = GestureDetector(
        context,
        flingRunnable
    )

    /**
     * The three non-null interpolator properties must be assigned here, because they have no
     * initializers.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Dismiss, restore and over-scroll animations share one interpolator instance.
        val interpolator = DecelerateInterpolator()
        dismissAnimationInterpolator = interpolator
        restoreAnimationInterpolator = interpolator
        overScrollAnimationInterpolator = interpolator
        background?.alpha = 255
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val imageView = imageView ?: return
        layoutBounds.set(left, top, right, bottom)

        val drawable = imageView.drawable
        val bitmap = (drawable as? BitmapDrawable)?.bitmap

        // Without a measured view or a drawable, the scale setup is skipped, but restingY and the
        // matrix are still refreshed below.
        if (imageView.width != 0 && imageView.height != 0 && drawable != null) {
            imageWidth = bitmap?.width?.toFloat() ?: drawable.intrinsicWidth.toFloat()
            imageHeight = bitmap?.height?.toFloat() ?: drawable.intrinsicHeight.toFloat()

            val viewWidth = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()
            val viewHeight = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()
            // Fits by the tighter side; for example, a 1000x2000 view (ratio 2) and a 2000x1000
            // image (ratio 0.5) give 2 > 0.5, so width limits and fitScale = 1000/2000 = 0.5.
            fitScale = if (viewHeight / viewWidth > imageHeight / imageWidth) {
                viewWidth / imageWidth
            } else {
                viewHeight / imageHeight
            }
            zoomScale = fitScale
            absoluteMaxZoom = fitScale * maxZoom
            // The rectangles must be rebuilt at the new zoomScale before restoreBounds corrects
            // them against each other.
            updateBounds()
            restoreBounds()
            imageView.invalidate()
        }

        restingY = imageView.y
        halfImageHeight = imageView.height * 0.5f
        background?.alpha = 255
        applyImageMatrix()
        imageView.postInvalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        val imageView = imageView ?: return super.onTouchEvent(event)
        // An ancestor is kept from taking the gesture while the image is zoomed, displaced or
        // dragged vertically, or while a pinch is running.
        parent?.requestDisallowInterceptTouchEvent(
            zoomScale != fitScale || isVerticalDrag || imageView.y != restingY || scaleDetector.isInProgress
        )

        // During a dismiss animation, or when the view is disabled, events go to FrameLayout's
        // default handling only.
        if (!imageView.isEnabled || isDismissing) return super.onTouchEvent(event)

        val isScaleProgress = scaleDetector.onTouchEvent(event)
        // Sampled before this event's handling, so a release from below fit scale is still
        // recognised after the scale detector has run.
        val isUnderScaling = zoomScale < fitScale

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // computeScrollOffset is true while a fling is still running, and touching down
                // stops it where it is.
                if (scroller.computeScrollOffset()) {
                    scroller.forceFinished(true)
                    isFlinging = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction comes from the oldest sample in this move batch compared with the
                // current point; a move with no history keeps the previous verdict.
                if (event.historySize > 0) {
                    isVerticalDrag =
                        abs(event.x - event.getHistoricalX(0)) < abs(event.y - event.getHistoricalY(0))
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only an unzoomed image can be swipe-dismissed; a zoomed one is pulled back
                // inside its bounds, and an under-zoomed one is zoomed back to fit.
                if (zoomScale == fitScale) {
                    if (!isDismissing && dismissDistance > 0f && !isDismissing) {
                        val dismissDistance = dismissDistance

                        if (dismissDistance > halfImageHeight) {
                            // translationY = height - top puts y at +height, or at -height for an
                            // upward drag; for example, top 0 and height 1000 send the view to y
                            // 1000.
                            val targetY: Int = if (imageView.y - restingY > 0f) {
                                imageView.height - imageView.top
                            } else {
                                -imageView.height - imageView.top
                            }
                            imageView.animate().apply {
                                duration = dismissDuration
                                interpolator = AccelerateDecelerateInterpolator()
                                translationY(targetY.toFloat())
                                setUpdateListener(ViewScaleUpdateListener(this@ImageViewerLayout, imageView, 1))
                                setListener(DismissAnimatorListener(this@ImageViewerLayout, imageView, 1))
                            }
                        } else {
                            imageView.animate().apply {
                                duration = restoreDuration
                                interpolator = restoreAnimationInterpolator
                                // This translation puts y back at restingY.
                                translationY(restingY - imageView.top)
                                setUpdateListener(ViewScaleUpdateListener(this@ImageViewerLayout, imageView, 0))
                                setListener(MultiModeAnimatorListener(this@ImageViewerLayout, imageView, 1))
                            }
                        }
                    }
                } else if (zoomScale > fitScale) {
                    restoreBounds(shouldAnimate = true)
                } else {
                    zoomTo(fitScale, event.x, event.y)
                }
            }
        }
        // While the image is smaller than fit, taps, scrolls and flings are not passed on, because
        // release zooms it back anyway.
        if (isScaleProgress != scaleDetector.isInProgress && !isUnderScaling) {
            gestureDetector.onTouchEvent(event)
        }
        // The matrix is re-applied after every event, so changes made by the detectors' listeners
        // show at once.
        applyImageMatrix()
        imageView.postInvalidate()
        // Consuming the event here keeps FrameLayout's default handling out of drags, zoomed pans
        // and pinches.
        if (isVerticalDrag || zoomScale != fitScale || isScaleProgress) return true
        return super.onTouchEvent(event)
    }

    /**
     * Animates from the current zoom to scale and passes start and end offsets to
     * ImageTransformAnimationListener. At fit scale the end position centres the image; otherwise
     * it moves the focal point toward the centre.
     */
    fun zoomTo(scale: Float, focalX: Float, focalY: Float) {
        val prevZoom = zoomScale
        val translateX: Float
        var centerTarget: Pair<PointF, Boolean>? = null
        val offsetRect = imageRect
        val offsetX = offsetRect.left
        val offsetY = offsetRect.top

        // Only the x offset is decided in this branch; translateY is chosen below from the same
        // case.
        if (scale == fitScale) {
            translateX = viewBounds.centerX() - imageWidth * fitScale * .5f
        } else {
            val newImageRect = RectF(
                viewBounds.centerX() - imageWidth * scale * .5f, viewBounds.centerY() - imageHeight * scale * .5f,
                viewBounds.centerX() + imageWidth * scale * .5f, viewBounds.centerY() + imageHeight * scale * .5f
            )
            val newScrollBounds = RectF(
                max(viewBounds.left, newImageRect.left), max(viewBounds.top, newImageRect.top),
                min(viewBounds.right, newImageRect.right), min(viewBounds.bottom, newImageRect.bottom)
            )
            restoreBounds(newImageRect, newScrollBounds)

            // Example: centre x 500, focal x 700 and new left -250 give target x -450, which moves
            // the tapped point left toward the middle.
            val target = PointF(
                viewBounds.centerX() - focalX + newImageRect.left,
                viewBounds.centerY() - focalY + newImageRect.top
            )
            // True when the zoomed image is still narrower or shorter than the view on either
            // axis; the flag goes with the target to the animation listener.
            val needCenter = newImageRect.width() < viewBounds.width() || newImageRect.height() < viewBounds.height()
            centerTarget = Pair(target, needCenter)
            translateX = target.x
        }
        val translateY =
            if (scale == fitScale) viewBounds.centerY() - imageHeight * fitScale * .5f else centerTarget!!.first.y

        // Any running zoom is cancelled, so only one animator drives the transform, and the field
        // keeps the newest.
        animator?.cancel()
        val scaleAnimator = ValueAnimator.ofFloat(0f, 1f)
        scaleAnimator.apply {
            duration = scaleAnimationDuration
            interpolator = doubleTapScaleAnimationInterpolator
            addUpdateListener(
                ImageTransformAnimationListener(
                    this@ImageViewerLayout, prevZoom, scale, offsetX, translateX, offsetY, translateY, centerTarget
                )
            )
            addListener(ViewerAnimatorListener(this@ImageViewerLayout, scale, focalX, focalY))
            start()
        }
        animator = scaleAnimator
    }

    /**
     * The first step after a reset of dragOffset only records the distance. Later steps subtract
     * distanceY from y, so a positive distance moves the image up, and fade the background by the
     * new progress.
     */
    fun dragImage(
        distanceY: Float
    ) {
        val imageView = imageView
        if (imageView == null || !isVerticalDrag) return
        when {
            dragOffset.isNaN() -> {
                dragOffset = distanceY
            }
            else -> {
                // Each movement re-asserts the request, so a parent cannot take over part-way
                // through the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                val startY = imageView.y
                imageView.apply { y -= distanceY * viewDragFriction }
                val progress = dismissProgress

                applyBackgroundAlpha(progress)

                onViewTranslateListener?.setTransitionProgress(imageView, progress)
            }
        }
    }

    /** The zoomed image view (the child with id imageView), null once it is gone. */
    fun imageViewOf(): ImageView? = imageView

    /** A fling at fit scale: the swipe-dismiss of the image. */
    fun animateDismiss(velocityY: Float) = dismissByFling(velocityY)

    /** Throws the image off the screen when the vertical fling is fast enough. */
    fun dismissByFling(velocityY: Float) {
        // Slow flings and repeat calls are ignored. Setting isDismissing makes onTouchEvent hand
        // every later event to FrameLayout.
        if (isDismissing || abs(velocityY) < minimumFlingVelocity) return
        val imageView = imageView ?: return
        isDismissing = true
        // The same off-screen target as a released drag: y ends at +height below, or -height
        // above.
        val targetY: Int = if (velocityY > 0f) {
            imageView.height - imageView.top
        } else {
            -imageView.height - imageView.top
        }
        imageView.animate().setDuration(dismissDuration).setInterpolator(dismissAnimationInterpolator)
            .translationY(targetY.toFloat())
            .setUpdateListener(FlingDismissUpdateListener(imageView, this, imageView))
            .setListener(DismissAnimatorListener(this, imageView, 0))
    }

    /** Keeps the focus point over the same part of the image after the zoom has changed. */
    fun applyScaleFocus(focusX: Float, focusY: Float) {
        // A copy is needed because updateBounds replaces imageRect with a rectangle that is
        // centred at the new zoom.
        val previousRect = RectF(imageRect)
        updateBounds()
        val newRect = imageRect
        // The focus is clamped into the visible part of the image first.
        val clampedX = max(min(focusX, scrollBounds.right), scrollBounds.left)
        val clampedY = max(min(focusY, scrollBounds.bottom), scrollBounds.top)
        val previousWidth = previousRect.right - previousRect.left
        // mappedX is where the point under the focus lands in the centred new rectangle. For
        // example, an old left 0 and width 1000 with focus 250, and a new left -250 and width
        // 1500, give 1500*250/1000 - 250 = 125.
        val mappedX = if (previousWidth == 0f) 0f
        else (newRect.right - newRect.left) * (clampedX - previousRect.left) / previousWidth + newRect.left
        val previousHeight = previousRect.bottom - previousRect.top
        val mappedY = if (previousHeight != 0f)
            (newRect.bottom - newRect.top) * (clampedY - previousRect.top) / previousHeight + newRect.top
        else 0f
        // The vertical limit is lowered by half of insetsBottom, using integer division.
        val maxOffsetY = scrollBounds.centerY() - insetsBottom / 2
        // The offset moves the point back under the focus; in the example, 250 - 125 = 125,
        // limited to plus or minus the centre of scrollBounds.
        val offsetX = max(min(clampedX - mappedX, scrollBounds.centerX()), -scrollBounds.centerX())
        val offsetY = max(min(clampedY - mappedY, maxOffsetY), -maxOffsetY)
        imageRect.offset(offsetX, offsetY)
        restoreBounds()
    }

    /**
     * Progress 0 gives alpha 255 and progress 1 gives alpha 0; mutate keeps the change from
     * reaching other users of the same drawable state.
     */
    fun applyBackgroundAlpha(alphaPercent: Float) {
        val alpha = d_2.d0((1f - alphaPercent) * 255)
        background?.mutate()?.apply { this.alpha = alpha }
    }

    fun flingImage(velocityX: Float, velocityY: Float) {
        val imageView = imageView ?: return
        val currentX = imageRect.left
        val currentY = imageRect.top

        // The limits keep imageRect.left between scrollBounds.right - width and scrollBounds.left;
        // for example, scrollBounds 0..1000 and width 1500 give -500..0.
        scroller.fling(
            currentX.toInt(), currentY.toInt(), velocityX.toInt(), velocityY.toInt(),
            (scrollBounds.right - imageRect.width()).toInt(), scrollBounds.left.toInt(),
            (scrollBounds.bottom - imageRect.height()).toInt(), scrollBounds.top.toInt()
        )
        // While this flag is set, restoreBounds does nothing, so the fling is not fought by a
        // bounds correction.
        isFlinging = true
        imageView.postOnAnimation(flingRunnable)
    }

    /**
     * Rebuilds all three rectangles from zoomScale, with the image centred, which drops any pan
     * offset; callers re-apply their offset afterwards, as applyScaleFocus does.
     */
    fun updateBounds() {
        val imageView = imageView ?: return
        viewBounds = RectF(
            imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat(),
            imageView.width.toFloat() - imageView.paddingRight,
            (imageView.height - insetsBottom).toFloat() - imageView.paddingBottom
        )
        imageRect = RectF(
            (viewBounds.centerX() - imageWidth * zoomScale * .5f), (viewBounds.centerY() - imageHeight * zoomScale * .5f),
            (viewBounds.centerX() + imageWidth * zoomScale * .5f), (viewBounds.centerY() + imageHeight * zoomScale * .5f)
        )
        scrollBounds = RectF(
            max(viewBounds.left, imageRect.left),
            max(viewBounds.top, imageRect.top),
            min(viewBounds.right, imageRect.right),
            min(viewBounds.bottom, imageRect.bottom)
        )
        canDragHorizontally = true
        canDragVertically = true
        // An image smaller than the view on an axis cannot be dragged along that axis.
        if (imageRect.width() < viewBounds.width()) {
            canDragHorizontally = false
        }
        if (imageRect.height() < viewBounds.height()) {
            canDragVertically = false
        }
    }

    /**
     * Moves the bitmap centre to the origin, scales it, then moves it to imageRect's centre; for
     * example, width 1000, zoom 0.5 and centre x 500 map bitmap x 0 to -250 + 500 = 250.
     */
    fun applyImageMatrix() {
        val imageView = imageView ?: return
        imageMatrix.apply {
            reset()
            postTranslate(-imageWidth / 2, -imageHeight / 2)
            postScale(zoomScale, zoomScale)
            postTranslate(imageRect.centerX(), imageRect.centerY())
        }
        imageView.imageMatrix = imageMatrix
    }

    /** Moves the image back so that it covers the scrollable bounds. */
    fun restoreBounds(
        imageBounds: RectF = imageRect,
        scrollableBounds: RectF = scrollBounds,
        shouldAnimate: Boolean = false
    ) {
        val imageView = imageView ?: return

        // Corrections wait until a fling ends.
        if (isFlinging) return

        val correction = PointF()

        // Each edge of the image that sits inside the scrollable area adds the gap to the shift.
        // With the default arguments, imageBounds is imageRect itself, so offsets below change it
        // in place.
        if (scrollableBounds.left < imageBounds.left) {
            correction.x += (scrollableBounds.left - imageBounds.left)
        }

        if (scrollableBounds.top < imageBounds.top) {
            correction.y += (scrollableBounds.top - imageBounds.top)
        }

        if (scrollableBounds.right > imageBounds.right) {
            correction.x += (scrollableBounds.right - imageBounds.right)
        }

        if (scrollableBounds.bottom > imageBounds.bottom) {
            correction.y += (scrollableBounds.bottom - imageBounds.bottom)
        }

        // No shift is needed, or the shift is larger than the scrollable area itself; either way
        // the bounds stay as they are.
        if (correction.equals(0f, 0f) || abs(correction.x) > scrollableBounds.width() || abs(correction.y) > scrollableBounds.height())
            return

        if (shouldAnimate) {
            // An axis that cannot be dragged snaps at once, and only the rest of the correction is
            // animated.
            if (!canDragVertically) {
                imageBounds.offset(0f, correction.y)
                correction.y = 0f
            }
            if (!canDragHorizontally) {
                imageBounds.offset(correction.x, 0f)
                correction.x = 0f
            }

            // Copies give the animation fixed start and end rectangles, separate from imageBounds.
            val startBounds = RectF(imageBounds)
            val endBounds = RectF(imageBounds).apply { offset(correction.x, correction.y) }

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = overScrollDuration
                interpolator = overScrollAnimationInterpolator
                addUpdateListener(
                    DragUpdateListener(
                        this@ImageViewerLayout, startBounds, endBounds, imageBounds, imageView, 1
                    )
                )
                start()
            }

        } else imageBounds.offset(correction.x, correction.y)
    }

    companion object {
        /** Re-pans the layout after a zoom ends: keeps the focus point over the same part of the image. */
        @JvmStatic
        fun panTo(layout: ImageViewerLayout, focusX: Float, focusY: Float) = layout.applyScaleFocus(focusX, focusY)

        @JvmStatic
        fun imageViewOf(layout: ImageViewerLayout): ImageView? = layout.imageViewOf()
    }
}
