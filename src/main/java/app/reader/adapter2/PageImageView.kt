/*
 * Shows a page image that can be panned sideways and decides, for each gesture, whether a drag
 * pans the image or goes to the enclosing ScalingRecyclerView. dispatchTouchEvent runs first: it
 * records the start point and toggles requestDisallowInterceptTouchEvent from the image's
 * horizontal position. The library's onTouchEvent then pans, and the override reads private
 * library fields by reflection to decide whether to claim the move. Both touch paths step aside
 * when there is no source width, no ReaderPageLayout parent, the layout isn't aligned, or
 * imageFitType is 0. scrollPageLeft and scrollPageRight animate fixed pans for tap navigation and
 * are mirrored for RTL.
 */
package app.reader.adapter2

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.lang.reflect.Field
import kotlin.math.abs
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView

class PageImageView(context: Context) : SubsamplingScaleImageView(context, null) {
    /**
     * The distance in pixels a finger must move from the start point before the gesture counts as
     * a drag.
     */
    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * These are set on ACTION_DOWN in dispatchTouchEvent and reset to -1 on up or cancel.
     * onTouchEvent can measure slop from them because dispatchTouchEvent stores them before its
     * super call reaches onTouchEvent.
     */
    var touchStartX: Float = 0f
    var touchStartY: Float = 0f
    /**
     * Becomes true once a move passes the slop or is claimed. An up without dragging is forwarded
     * to the list's gesture detector as a tap.
     */
    var dragging: Boolean = false

    var activePointerId = MotionEvent.INVALID_POINTER_ID

    private fun getScalingView(): ScalingRecyclerView? =
        (parent?.parent as? ScalingRecyclerView)

    private val pageLayout: ReaderPageLayout?
        get() = parent as? ReaderPageLayout

    /**
     * The list's horizontal zoom, or 1 when there is no list. At 1 or less, downward drags may be
     * claimed.
     */
    private val scaleFactory: Float
        get() = getScalingView()?.scaleX ?: 1f

    // Смещение по X, при котором правый край изображения совпадает с правым краем вью
    private val maxTranslateX: Float
        get() = measuredWidth - scale * sWidth

    // Правый край изображения дошёл до правого края вью
    val isAtRightEdge: Boolean
        get() {
            // Example: a 1080 px view showing a 1000 px wide source at scale 2 gives a
            // maxTranslateX of 1080 - 2000 = -920. The right edge counts as reached once
            // vTranslate.x is -920 or lower. A missing vTranslate counts as 0.
            val vTranslateX = getVTranslateImpl()?.x ?: 0f
            return vTranslateX <= maxTranslateX
        }

    // Решаем, может ли родитель перехватывать горизонтальные жесты
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val pageLayout = pageLayout
        val scalingView = getScalingView()

        if (ev == null || sWidth <= 0 || pageLayout == null || !pageLayout.isAligned
            || pageLayout.imageFitType == 0) {
            return super.dispatchTouchEvent(ev)
        }

        val vTranslate = getVTranslateImpl() ?: return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
                activePointerId = ev.getPointerId(0)

                // Изображение можно прокручивать в обе стороны — запрещаем родителю перехват
                if (!isAtRightEdge && vTranslate.x < 0) {
                    scalingView?.stopScroll()
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = runCatching { ev.findPointerIndex(activePointerId) }.getOrDefault(-1)
                val xMove = if (pointerIndex != -1) ev.getX(pointerIndex) else ev.x
                val dx = xMove - touchStartX

                // Allows intercept when the drag points toward an edge the image has already
                // reached.
                if ((dx > 0 && vTranslate.x >= 0) || (dx < 0 && isAtRightEdge)) {
                    // Example: a drag to the right (dx > 0) while vTranslate.x is 0 means the left
                    // edge is already showing, so the parent may take the gesture again.
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                touchStartX = -1f
                touchStartY = -1f
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    // Отслеживаем перетаскивание и решаем, отдавать ли жест родителю
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pageLayout = pageLayout
        val scalingView = getScalingView()

        if (sWidth <= 0 || pageLayout == null || !pageLayout.isAligned
                || pageLayout.imageFitType == 0) {
            return false
        }

        try {
            // The library pans first, so vTranslate already reflects this event in the checks
            // below.
            val consumed = super.onTouchEvent(event)

            val vCenterStartField = getVCenterStartImpl()
            // If the field is missing or holds null, the cast throws and the catch below turns
            // that into false.
            val sCenterStartTemp = vCenterStartField?.get(this) as PointF

            // Начало жеста или его конец без перетаскивания передаём жестам ScalingRecyclerView
            val isAnchorDown = event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN
            val isAnchorUp = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
            if (isAnchorDown || isAnchorUp) {
                // Down events always reach the list's gesture detector. Up or cancel reach it only
                // when no drag happened, so a finished drag never reads as a tap there. dragging
                // is cleared either way.
                if (!dragging && isAnchorUp || isAnchorDown) {
                    val dontPass = scalingView != null && scalingView.gestureHelper.detector.onTouchEvent(event)
                    dragging = false
                    return consumed || dontPass
                }
                dragging = false
                return consumed
            }

            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // Example: with a slop of 24 px, moving 30 px along either axis from the start
                // point makes the gesture a drag.
                if (abs(event.x - touchStartX) > touchSlop || abs(event.y - touchStartY) > touchSlop) {
                    dragging = true
                }

                // Забираем горизонтальный сдвиг, пока изображение есть куда прокручивать
                if (consumed) {
                    val maxTouchCountField = getMaxTouchCountImpl()
                    val maxTouches = maxTouchCountField!!.get(this) as Int
                    if (maxTouches > 0) {
                        val xDiff = abs(event.x - sCenterStartTemp.x)
                        val yDiff = abs(event.y - sCenterStartTemp.y)
                        // With history, the direction comes from the step between the oldest
                        // sample in this batch and the current position. Without history, it comes
                        // from the total offset from vCenterStart.
                        var horizontal = if (event.historySize > 0) {
                            // Сдвиг вниз без увеличения списка тоже считаем своим
                            (abs(event.x - event.getHistoricalX(0)) > abs(event.y - event.getHistoricalY(0))) ||
                                    (scaleFactory <= 1f && event.y - event.getHistoricalY(0) > 0f && abs(event.x - event.getHistoricalX(0)) < abs(event.y - event.getHistoricalY(0)))
                        } else {
                            xDiff > yDiff
                        }
                        // Leftward drags are claimed until the right edge is reached. Rightward
                        // drags are claimed unless vTranslate.x is 0 or more, which means the left
                        // edge shows. Example: dragging left with the image at its right edge
                        // yields false, so the list may scroll.
                        if (horizontal && (event.x - sCenterStartTemp.x >= 0 || !isAtRightEdge)) {
                            if (event.x - sCenterStartTemp.x > 0) {
                                if ((getVTranslateImpl()?.x ?: 0f) >= 0f) {
                                    horizontal = false
                                } else {
                                    parent.requestDisallowInterceptTouchEvent(true)
                                }
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                        } else {
                            horizontal = false
                        }
                        if (!dragging) {
                            dragging = true
                        }
                        return horizontal
                    }
                }
                return false
            }

            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    // Методы для доступа к приватным свойствам SubsamplingScaleImageView
    private fun getVTranslateImplField(): Field? = vTranslateFieldLazy.value
    private fun getVTranslateImpl(): PointF? = getVTranslateImplField()?.get(this) as? PointF
    private fun getVCenterStartImpl(): Field? = vCenterStartFieldLazy.value
    private fun getMaxTouchCountImpl(): Field? = maxTouchCountFieldLazy.value
    /**
     * Each field is looked up once per view through javaClass.superclass. The lookup only succeeds
     * while the runtime class directly extends SubsamplingScaleImageView, and any failure yields
     * null.
     */
    private val vTranslateFieldLazy: Lazy<Field?> = lazy {
        runCatching { javaClass.superclass.getDeclaredField("vTranslate").apply { isAccessible = true } }.getOrNull()
    }

    private val vCenterStartFieldLazy: Lazy<Field?> = lazy {
        runCatching { javaClass.superclass.getDeclaredField("vCenterStart").apply { isAccessible = true } }.getOrNull()
    }

    private val maxTouchCountFieldLazy: Lazy<Field?> = lazy {
        runCatching { javaClass.superclass.getDeclaredField("maxTouchCount").apply { isAccessible = true } }.getOrNull()
    }

    override fun recycle() {
        // Nulling vTranslate makes getVTranslateImpl return null, so dispatchTouchEvent passes
        // events straight through while it stays unset.
        getVTranslateImplField()?.set(this, null)
        super.recycle()
    }

    // Метод прокрутки влево
    fun scrollPageLeft(): Boolean {
        // Returns false when the image isn't ready, so ReaderTapFragment falls back to its page
        // action.
        if (!isReady) return false

        val vTranslateX = getVTranslateImpl()?.x ?: 0f
        val pageLayout = pageLayout

        if (pageLayout?.rtl == true) {
            if (vTranslateX > maxTranslateX) {
                // In RTL, "left" pans toward the image's right edge. Example: a 1080 px view moves
                // the center by 453.6 / scale. If animateCenter returns null, nothing animates but true is
                // still returned.
                val newX = (center?.x ?: 0f) + 0.42f * width / scale
                animateCenter(PointF(newX, center?.y ?: 0f))
                    ?.withDuration(200)
                    ?.start()
                return true
            }
        } else {
            // A vTranslate.x below 0 means the image's left edge is off screen, so there is room
            // to pan left.
            if (vTranslateX < 0) {
                val newX = (center?.x ?: 0f) - 0.42f * width / scale
                animateCenter(PointF(newX, center?.y ?: 0f))
                    ?.withDuration(200)
                    ?.start()
                return true
            }
        }
        return false
    }

    // Метод прокрутки вправо
    fun scrollPageRight(): Boolean {
        if (!isReady) return false

        val vTranslateX = getVTranslateImpl()?.x ?: 0f
        val pageLayout = pageLayout

        if (pageLayout?.rtl == true) {
            if (vTranslateX < 0) {
                // Example: at scale 2 in a 1080 px view, the center moves 0.42 × 1080 / 2 = 226.8
                // source pixels.
                val newX = (center?.x ?: 0f) - 0.42f * width / scale
                animateCenter(PointF(newX, center?.y ?: 0f))
                    ?.withDuration(200)
                    ?.start()
                return true
            }
        } else {
            if (vTranslateX > maxTranslateX) {
                val newX = (center?.x ?: 0f) + 0.42f * width / scale
                animateCenter(PointF(newX, center?.y ?: 0f))
                    ?.withDuration(200)
                    ?.start()
                return true
            }
        }
        return false
    }
}
