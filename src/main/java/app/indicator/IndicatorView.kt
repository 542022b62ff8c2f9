/*
 * Draws a row of pager indicators whose look comes from a style passed to setStyle. That call
 * picks a renderer by shape type and a layout by kind, then bundles both into a drawer together
 * with this view. The drawer takes its item count and selected page from the host's view pager and
 * is sized in onMeasure to the area inside the padding. onDraw then paints each visible item and,
 * last, the selected item's rect. Until setStyle runs, measuring uses zero item sizes and nothing
 * is drawn.
 */
package app.indicator

import app.ui.animation.ViewAnimations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import app.lifecycle.PageChangeObserver

import app.work.data.DeleteLocalRequestBuilder

import errors.UnmatchedBranchException

import indicatorlayout.IndicatorLayout
import indicatorlayout.IndicatorLayoutLinear

import rendering.IndicatorRenderer

import comments.CommentsViewModel

import settings.UserSettingsContinuation

import binding.DivActionBinder

import kinds.LayoutKind

import kotlin.math.min

abstract class IndicatorView(context: Context) : View(context, null, 0) {

    /**
     * Null until setStyle runs; onMeasure falls back to zero item width and height while it is
     * unset.
     */
    private var style: CommentResult? = null
    /**
     * Rebuilt on every setStyle call; onDraw returns before painting while it is null.
     */
    private var drawer: DeleteContinuation? = null
    private val pageObserver = PageChangeObserver(1, this)
    var viewPagerHost: DivActionBinder? = null

    /**
     * Copies the item count and current page from the host's pager into the drawer and sets the
     * selection offset to zero so the page starts unscrolled. It then requests a redraw; without a
     * host or pager it changes nothing.
     */
    private fun syncWithViewPager(indicatorDrawer: DeleteContinuation) {
        val host = viewPagerHost ?: return
        val viewPager = host.getViewPager() ?: return
        val adapter = viewPager.getAdapter()
        if (adapter != null) {
            val itemCount = adapter.getItemCount()
            indicatorDrawer.itemCount = itemCount
            indicatorDrawer.indicatorLayout.setItemCount(itemCount)
            indicatorDrawer.updateItems()
            // Items are centred in the drawer's view height, e.g. a height of 24 puts centres at
            // 12.
            indicatorDrawer.centerY = indicatorDrawer.viewHeight / 2.0f
        }
        val currentItem = viewPager.getCurrentItem()
        indicatorDrawer.selectedPosition = currentItem
        indicatorDrawer.selectedOffset = 0.0f
        indicatorDrawer.indicatorLayout.setSelected(currentItem)
        indicatorDrawer.updatePositions(0.0f, currentItem)
        invalidate()
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Moves the origin inside the padding so that the drawer's offsets, which exclude padding
        // as set in onMeasure, line up with the content area.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        val currentDrawer = drawer ?: return
        val visibleItems = currentDrawer.visibleItems
        val layout = currentDrawer.indicatorLayout
        val renderer = currentDrawer.renderer
        // Each item's colour, scale and stroke colour are looked up by its page position, so the
        // layout alone decides per-page appearance.
        for (item in visibleItems.items as ArrayList<*>) {
            val indicator = item as Indicator
            renderer.drawItem(
                canvas,
                indicator.centerOffset,
                currentDrawer.centerY,
                indicator.itemSize,
                layout.colorAt(indicator.position),
                layout.scaleAt(indicator.position),
                layout.strokeColorAt(indicator.position),
            )
        }
        // Only the first item flagged active gets the selection overlay, drawn after all items so
        // it sits on top; a null rect from the layout means no overlay.
        val active = (visibleItems.items as ArrayList<*>).firstOrNull { (it as Indicator).active } as Indicator?
        if (active != null) {
            val selectedRect = layout.selectedItemRect(
                active.centerOffset,
                currentDrawer.centerY,
                currentDrawer.viewWidth,
                ViewAnimations.isRtl(currentDrawer.view),
            )
            if (selectedRect != null) {
                renderer.drawSelected(canvas, selectedRect)
            }
        }
    }

    /**
     * Height is item height plus vertical padding, clamped under AT_MOST (the Int.MIN_VALUE mode),
     * replaced under EXACTLY and kept when unspecified; e.g. item height 10 with padding 4 and 4
     * gives 18, and AT_MOST 12 yields 12.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredHeight: Int
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val itemHeight = style?.shape?.itemSize?.height() ?: 0.0f
        val desiredHeight = (itemHeight + paddingTop + paddingBottom).toInt()
        measuredHeight = when (mode) {
            Int.MIN_VALUE -> min(desiredHeight, heightSize)
            MeasureSpec.EXACTLY -> heightSize
            else -> desiredHeight
        }
        val mode2 = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val itemWidth = style?.shape?.itemSize?.width() ?: 0.0f
        val total: Int
        val placement = style?.itemsPlacement
        // For AccountState the width is spacing times item count plus one item width plus padding,
        // e.g. spacing 20, five pages and width 10 give 110. With no placement it is one item
        // width plus padding, MediaItem2 takes the spec size, and any other placement throws.
        if (placement is AccountState) {
            val adapter = viewPagerHost?.getViewPager()?.getAdapter()
            val itemCount = adapter?.getItemCount() ?: 0
            val spacing = placement.spacing
            val right = paddingRight
            val left = paddingLeft
            total = (spacing * itemCount + itemWidth).toInt() + left + right
        } else {
            if (placement == null) {
                val left = paddingLeft
                val right = paddingRight
                total = itemWidth.toInt() + left + right
            } else {
                if (placement !is MediaItem2) {
                    throw UnmatchedBranchException()
                }
                total = size
            }
        }
        setMeasuredDimension(
            when (mode2) {
                Int.MIN_VALUE -> min(total, size)
                MeasureSpec.EXACTLY -> size
                else -> total
            },
            measuredHeight,
        ).run {
            // Gives the drawer the measured size minus padding, matching the area onDraw
            // translates into.
            drawer?.setViewSize(
                measuredWidth - paddingLeft - paddingRight,
                measuredHeight - paddingTop - paddingBottom,
            )
        }
    }

    /**
     * Shapes other than RoundedRectStyle or CircleStyle and unknown kinds throw
     * UnmatchedBranchException, before any field but style changes.
     */
    fun setStyle(style: CommentResult) {
        this.style = style
        val shape = style.shape
        val renderer: IndicatorRenderer = if (shape is RoundedRectStyle) {
            val roundedRenderer = UserSettingsContinuation()
            roundedRenderer.style = style
            roundedRenderer.paint = Paint()
            // A separate stroke-style paint draws outlines, next to the default fill paint.
            Paint().apply {
                this.style = Paint.Style.STROKE
            }.also { roundedRenderer.strokePaint = it }
            roundedRenderer.rect = RectF()
            roundedRenderer
        } else {
            if (shape !is CircleStyle) {
                throw UnmatchedBranchException()
            }
            DeleteLocalRequestBuilder(style)
        }
        // Ordinal 0 uses CommentsViewModel, while 1 and 2 use IndicatorLayoutLinear with 1 and 0
        // as its second argument.
        val layoutIndex = LayoutKind.ordinalOf(style.kind)
        val indicatorLayout: IndicatorLayout = when (layoutIndex) {
            0 -> CommentsViewModel(style)
            1 -> IndicatorLayoutLinear(style, 1)
            2 -> IndicatorLayoutLinear(style, 0)
            else -> throw UnmatchedBranchException()
        }
        val newDrawer = DeleteContinuation(style, renderer, indicatorLayout, this)
        // Sized from the current measurement, which is zero before the first layout pass;
        // requestLayout below reruns onMeasure, which resizes the drawer once it is assigned.
        newDrawer.setViewSize(
            measuredWidth - paddingLeft - paddingRight,
            measuredHeight - paddingTop - paddingBottom,
        )
        syncWithViewPager(newDrawer)
        drawer = newDrawer
        requestLayout()
    }
}
