package app.ui.scroll

import android.util.DisplayMetrics
import util.thread.DimensionUtils
import offsets.OffsetBase

/**
 * Maps steps to item positions and dp offsets to pixel offsets.
 * With [kind] 0 results are clamped to the bounds; any other value wraps around them.
 */
class OffsetCalculator(
    @JvmField val position: Int,
    @JvmField val itemCount: Int,
    @JvmField val maxOffset: Int,
    @JvmField val baseOffset: Int,
    @JvmField val metrics: DisplayMetrics,
    @JvmField val kind: Int
) : OffsetBase(itemCount) {

    /**
     * Returns -1 when count is not positive. With 10 items, position 8 and step 5, clamping gives
     * 9 and wrapping gives (8+5)%10 = 3.
     */
    override fun nextPosition(step: Int): Int = when (kind) {
        0 -> if (count <= 0) -1 else Math.min(position + step, itemCount - 1)
        else -> if (count <= 0) -1 else (position + step) % itemCount
    }

    override fun offsetPx(dp: Int): Int = when (kind) {
        // The result is clamped to 0..maxOffset.
        0 -> Math.min(Math.max(0, DimensionUtils.dpToPx(dp, metrics) + baseOffset), maxOffset)
        else -> {
            val px = DimensionUtils.dpToPx(dp, metrics) + baseOffset
            // % keeps the sign of px, so a negative remainder is shifted up: -30 with maxOffset
            // 100 gives 70. A maxOffset of 0 throws ArithmeticException.
            val remainder = px % maxOffset
            if (remainder < 0) remainder + maxOffset else remainder
        }
    }

    override fun previousPosition(step: Int): Int = when (kind) {
        // The lower bound is 0. Wrapping uses mod, so position 1, step 3 over 10 items gives 8.
        0 -> if (count <= 0) -1 else Math.max(0, position - step)
        else -> if (count <= 0) -1 else (position - step).mod(itemCount)
    }
}
