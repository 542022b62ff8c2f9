/*
 * Moves the header of the notes sheet between its expanded and collapsed looks as the app bar
 * scrolls. Each new vertical offset becomes a progress value that runs from 1 when expanded to 0
 * when collapsed. That value drives the content alpha, the title padding, the positions of the
 * info view and the secondary button, the button's size, and its corner radius. The Ref is shared
 * with whoever builds this listener and holds the last offset handled.
 */
package app.bookmarks.notes

import android.widget.ImageView
import app.bookmarks.notes.NotesSheetBinding as ConfigurableScreenBinding
import util.thread.DimensionUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.jvm.internal.Ref

class OffsetChangedListener(
    private val offsetRef: Ref.IntRef,
    private val binding: ConfigurableScreenBinding,
    private val iconSize: Int,
    private val spacing: Float,
    private val startX: Float,
    private val translateXFactor: Float,
    private val baseRadius: Float
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // A callback with an unchanged offset does nothing. The starting value of the shared Ref
        // therefore decides whether the very first callback is applied.
        if (offsetRef.element != verticalOffset) {
            offsetRef.element = verticalOffset
            val totalScrollRange = layout.totalScrollRange
            // 1 when fully expanded, 0 when fully collapsed
            val reverseProgress = 1.0F - Math.abs(verticalOffset).toFloat() / totalScrollRange
            // Only the alpha uses the value returned by k. Every term below uses the raw
            // reverseProgress.
            val reverseProgressClamped = com.bumptech.glide.d_2.k(reverseProgress, 0.0F, 1.0F)
            binding.contentLayout.setAlpha(reverseProgressClamped)
            val title = binding.titleText
            val topBase = DimensionUtils.dpToPx(14).toFloat()
            // The top padding runs from 14dp when collapsed to 24dp when expanded. At the halfway
            // offset, reverseProgress is 0.5, which gives 14dp + 5dp = 19dp, in pixels.
            val top = (DimensionUtils.dpToPx(10) * reverseProgress + topBase).toInt()
            val left = DimensionUtils.dpToPx(16)
            val progress = 1.0F - reverseProgress
            // The title's left padding is 16dp when expanded. It widens by iconSize + spacing as
            // the bar collapses, which leaves room for the button beside the title.
            title.setPadding(
                left + ((iconSize + spacing) * progress).toInt(),
                top,
                title.paddingRight,
                title.paddingBottom
            )
            val startOffset = startX + spacing
            // Collapsed, the info view sits at startX + spacing. Expanded, it shifts further by
            // translateXFactor.
            val translationX = translateXFactor * reverseProgress + startOffset
            val infoView = binding.infoView
            infoView.setTranslationX(translationX)
            val infoYBase = DimensionUtils.dpToPx(38).toFloat()
            // The info view's vertical translation goes from 38dp when collapsed to 120dp when
            // expanded. In the same way, the button below goes from 10dp to 72dp.
            infoView.setTranslationY(DimensionUtils.dpToPx(82) * reverseProgress + infoYBase)
            val iconYBase = DimensionUtils.dpToPx(10).toFloat()
            val iconY = DimensionUtils.dpToPx(62) * reverseProgress + iconYBase
            val icon = binding.secondaryButton
            icon.setTranslationY(iconY)
            val layoutParams = icon.getLayoutParams()
            // The button is iconSize square when collapsed. Fully expanded, it is 6dp wider and
            // 28dp taller.
            layoutParams.width = (DimensionUtils.dpToPx(6) * reverseProgress).toInt() + iconSize
            layoutParams.height = iconSize + (DimensionUtils.dpToPx(28) * reverseProgress).toInt()
            icon.setLayoutParams(layoutParams)
            val topLeftCorner = RoundedCornerTreatment()
            val topRightCorner = RoundedCornerTreatment()
            val bottomRightCorner = RoundedCornerTreatment()
            val bottomLeftCorner = RoundedCornerTreatment()
            val topEdge = EdgeTreatment()
            val rightEdge = EdgeTreatment()
            val bottomEdge = EdgeTreatment()
            val leftEdge = EdgeTreatment()
            // The radius runs opposite to the size: baseRadius when expanded, and baseRadius + 2dp
            // when collapsed.
            val cornerRadius = DimensionUtils.dpToPxFloat(2.0F) * progress + baseRadius
            val topLeftCornerSize = AbsoluteCornerSize(cornerRadius)
            val topRightCornerSize = AbsoluteCornerSize(cornerRadius)
            val bottomRightCornerSize = AbsoluteCornerSize(cornerRadius)
            val bottomLeftCornerSize = AbsoluteCornerSize(cornerRadius)
            // A new shape model is built on every offset change. All four corners are rounded to
            // the same radius, and all four edges are plain.
            val model = ShapeAppearanceModel.builder()
            model.setTopLeftCorner(topLeftCorner)
            model.setTopRightCorner(topRightCorner)
            model.setBottomRightCorner(bottomRightCorner)
            model.setBottomLeftCorner(bottomLeftCorner)
            model.setTopLeftCornerSize(topLeftCornerSize)
            model.setTopRightCornerSize(topRightCornerSize)
            model.setBottomRightCornerSize(bottomRightCornerSize)
            model.setBottomLeftCornerSize(bottomLeftCornerSize)
            model.setTopEdge(topEdge)
            model.setRightEdge(rightEdge)
            model.setBottomEdge(bottomEdge)
            model.setLeftEdge(leftEdge)
            icon.setShapeAppearanceModel(model.build())
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
    }
}
