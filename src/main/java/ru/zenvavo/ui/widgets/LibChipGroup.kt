/*
 * Lays out chips in wrapping rows, showing at most maxRow rows while collapsed. A trailing expand
 * chip shows how many chips are hidden and toggles between the collapsed and expanded views.
 * setChips adds the chips and then the expand chip. onMeasure wraps the visible children and
 * records the hidden count and the expand chip's width. The first layout with a height runs
 * updateChildVisibility, which hides the chips past the row limit and trims the last allowed row
 * until the expand chip fits. Clicking the expand chip flips expanded and runs that pass again.
 */
package ru.zenvavo.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.animation.ViewAnimations
import app.work.data.ThemeAttrs
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import util.thread.DimensionUtils

class LibChipGroup(context: Context, attrs: AttributeSet?) :
    ChipGroup(context, attrs) {
    /**
     * Created once by the expandChip getter and reused after that. It stays null until setChips
     * first runs.
     */
    private var expandChipView: Chip? = null
    /**
     * The expand chip's width, recorded in onMeasure while collapsed. The visibility pass frees at
     * least this much room on the last row.
     */
    var expandChipWidth = 0
    /**
     * While false, the next onLayout with a nonzero height runs the visibility pass. setChips
     * clears it, and setExpanded sets it.
     */
    var layoutDone = false
    private var expanded = false
    /**
     * A value of -1 means no chip spilled past maxRow. Otherwise it counts the chips from the
     * first overflow onward, excluding the expand chip, plus any chips trimmed to make room.
     */
    var hiddenChipCount = -1
    var maxRow = 2

    private val expandChip: Chip
        get() {
            val existing = expandChipView
            if (existing != null) {
                return existing
            }
            // Inflated without attaching so that setChips can add the chip itself as the last
            // child. The label uses hiddenChipCount as it stands at creation, and
            // updateExpandChipText refreshes it later.
            val chip = LayoutInflater.from(context).inflate(2131558551, this, false) as Chip
            chip.text = chip.context.getString(2131952233, hiddenChipCount)
            chip.background = null
            chip.rippleColor = ColorStateList.valueOf(0)
            chip.chipBackgroundColor = ColorStateList.valueOf(ThemeAttrs.resolveColor(chip.context, 2130968862)).withAlpha(9)
            chip.chipStrokeWidth = DimensionUtils.dpToPx(1.0f)
            chip.chipStrokeColor = ColorStateList.valueOf(ThemeAttrs.resolveColor(chip.context, 2130969067))
            chip.elevation = 0.0f
            chip.isCheckable = false
            chip.tag = "expandChip"
            ViewAnimations.applyPressScale(chip, 0.97f, 0.0f, 6)
            // Inside the getter, this is the group, so a click flips the whole group's expanded
            // state.
            chip.setOnClickListener { toggleExpanded(this) }
            expandChipView = chip
            return chip
        }

    private fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        // Setting layoutDone keeps onLayout from running a second pass over the new state.
        layoutDone = true
        updateExpandChipText()
        updateChildVisibility()
    }

    /**
     * Uses the widths from the last measure, and only the padding sides follow the layout
     * direction. Hidden state is rebuilt from scratch, starting at -1.
     */
    fun updateChildVisibility() {
        var view: View
        if (childCount == 0) {
            return
        }
        hiddenChipCount = -1
        val isRtl = layoutDirection == 1
        val startPadding = if (isRtl) paddingRight else paddingLeft
        val endPadding = if (isRtl) paddingLeft else paddingRight
        val availableRight = measuredWidth - endPadding
        val childCount = childCount
        var lastRowHandled = false
        var currentLeft = startPadding
        var currentRow = 1
        for (i in 0 until childCount) {
            view = getChildAt(i)
            val marginStart: Int
            val marginEnd: Int
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                marginStart = marginLayoutParams.marginStart
                marginEnd = marginLayoutParams.marginEnd
            } else {
                marginEnd = 0
                marginStart = 0
            }
            val left = (currentLeft + marginStart)
            var right = (view.measuredWidth + left)

            if (!isSingleLine && right > availableRight) {
                // Counts this child and every later one except the trailing expand chip. Example:
                // 10 children wrapping onto row 3 at index 6 gives 3.
                if (hiddenChipCount == -1 && currentRow == maxRow) {
                    hiddenChipCount = childCount - i - 1
                    updateExpandChipText()
                }
                currentRow++
                currentLeft = startPadding
            }
            // The expand chip can be hidden here too. onLayout then sets its visibility by its own
            // rule.
            view.setVisibility(if ((expanded || currentRow <= maxRow)) View.VISIBLE else View.GONE)
            if (view.getVisibility() == View.VISIBLE) {
                // Only visible chips advance the x position, so hidden ones take no room.
                currentLeft = currentLeft + (marginStart + marginEnd + view.measuredWidth + itemSpacing)
            }
            // Hides chips at the end of the last visible row until the expand chip fits
            if (!expanded && !lastRowHandled && currentRow == maxRow + 1) {
                // Taking back this chip's width makes right mark where the previous row's content
                // ends. The space after that is what the expand chip needs.
                if (right > availableRight) {
                    right -= view.measuredWidth
                }
                // Example: availableRight is 300, right is 280 and expandChipWidth is 60, which
                // leaves 20 px. Hiding a 50 px chip leaves 70 px, so the loop stops after one
                // chip. Only chip widths are subtracted, not margins or spacing.
                if (availableRight - right < expandChipWidth) {
                    for (j in i - 1 downTo 0) {
                        view = getChildAt(j)
                        if (view == null) {
                            break
                        }
                        right -= view.measuredWidth
                        view.setVisibility(GONE)
                        hiddenChipCount++
                        if (availableRight - right >= expandChipWidth) {
                            break
                        }
                    }
                }
                // The trim runs once, on the first chip of the row after maxRow.
                lastRowHandled = true
            }
        }
    }

    /**
     * Does nothing before the expand chip exists. While collapsed, the label shows the current
     * hiddenChipCount.
     */
    fun updateExpandChipText() {
        expandChipView?.let {
            if (expanded) {
                it.text = context.getString(2131951802)
            } else {
                it.text = context.getString(2131952233, hiddenChipCount)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!layoutDone && getMeasuredHeight() > 0) {
            updateChildVisibility()
            layoutDone = true
        }
        // The expand chip shows only when the rows reach maxRow and some chip was counted as
        // hidden.
        expandChipView?.let {
            it.setVisibility(
                if (getRowCount() < maxRow || hiddenChipCount == -1) View.GONE else View.VISIBLE)
        }
    }

    /**
     * Wraps children like ChipGroup does, but only non-GONE children are measured, so chips hidden
     * by the visibility pass take no space. With an UNSPECIFIED width the limit is Int.MAX_VALUE,
     * so nothing wraps.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val availableWidth =
            if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY) {
                widthSize
            } else {
                Int.MAX_VALUE
            }
        val maxRight = availableWidth - paddingRight
        val childCount = childCount
        var maxWidth = 0
        var currentLeft = paddingLeft
        var contentBottom = paddingTop
        var currentTop = contentBottom
        var currentRow = 1
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val marginLeft: Int
                val marginRight: Int
                val layoutParams = child.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    marginLeft = marginLayoutParams.leftMargin
                    marginRight = marginLayoutParams.rightMargin
                } else {
                    marginLeft = 0
                    marginRight = 0
                }
                val itemLeft = currentLeft + marginLeft
                if (itemLeft + child.measuredWidth > maxRight && !isSingleLine) {
                    currentLeft = paddingLeft
                    currentTop = contentBottom + lineSpacing
                    // Unlike the visibility pass, measuring never resets hiddenChipCount. The
                    // first value found here stays until setChips or the pass resets it.
                    if (hiddenChipCount == -1 && currentRow == maxRow) {
                        hiddenChipCount = getChildCount() - index - 1
                        updateExpandChipText()
                    }
                    currentRow++
                }
                val childLeft = currentLeft + marginLeft
                val childRight = childLeft + child.measuredWidth
                // Recorded only while collapsed, so the width is that of the collapsed label.
                if (child == expandChipView && !expanded) {
                    expandChipWidth = child.measuredWidth
                }
                // The expand chip takes no height while nothing is hidden
                if (child != expandChipView || hiddenChipCount != -1) {
                    contentBottom = currentTop + child.measuredHeight
                }
                if (childRight > maxWidth) {
                    maxWidth = childRight
                }
                currentLeft = currentLeft + (marginLeft + marginRight + child.measuredWidth + itemSpacing)
                if (index == getChildCount() - 1) {
                    // Only the last child's right margin is added to the content width.
                    maxWidth += marginRight
                }
            }
        }
        val contentWidth = maxWidth + getPaddingRight()
        val contentHeight = contentBottom + getPaddingBottom()
        // EXACTLY takes the spec size. AT_MOST takes the content size capped at the spec, so 340
        // in a 300 spec gives 300 and 200 gives 200. UNSPECIFIED takes the content size.
        val resultWidth =
            if (widthMode == View.MeasureSpec.EXACTLY ||
                (widthMode == View.MeasureSpec.AT_MOST && contentWidth > widthSize)
            ) {
                widthSize
            } else {
                contentWidth
            }
        val resultHeight =
            if (heightMode == View.MeasureSpec.EXACTLY ||
                (heightMode == View.MeasureSpec.AT_MOST && contentHeight > heightSize)
            ) {
                heightSize
            } else {
                contentHeight
            }

        setMeasuredDimension(resultWidth, resultHeight)
    }

    @SuppressLint("RestrictedApi")
    fun setChips(list: List<Chip>) {
        // Resetting both fields makes the next layout redo the visibility pass. The expanded state
        // carries over.
        hiddenChipCount = -1
        layoutDone = false
        removeAllViews()
        list.forEach {
            addView(it)
        }
        // The expand chip must be the last child, because the hidden count counts the children
        // after the overflow point and excludes this one.
        addView(expandChip)
    }

    companion object {
        @JvmStatic
        fun toggleExpanded(libChipGroup: LibChipGroup) {
            libChipGroup.setExpanded(!libChipGroup.expanded)
        }
    }
}
