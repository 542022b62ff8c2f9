/*
 * Custom view that draws a rounded body with a top strip laid over it, and shows or hides itself
 * with a fade. onSizeChanged rebuilds both paths for the new size. onDraw fills them with one
 * paint, recolouring it from a theme attribute before each path, so the strip covers the top of
 * the body. setShown changes visibility at once, while animateVisibility animates only when the
 * view is attached.
 */
package app.reader3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import app.ui.media.TaggedAnimatorListener
import app.work.data.ThemeAttrs
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import util.thread.DimensionUtils

class CommentTailView(
	context: Context,
) : View(context) {

	val outlinePath = Path()
	val fillPath = Path()

	val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

	val cornerRadius = DimensionUtils.dp(22f)
	val shadowInset = DimensionUtils.dp(6f)

	init {
		// Makes sure onDraw is called for this view.
		setWillNotDraw(false)
	}

	/** Shows or hides the tail at once, in the end state [animateVisibility] reaches. */
	fun setShown(shown: Boolean) {
		visibility = if (shown) VISIBLE else GONE
		alpha = if (shown) 1f else 0f
		translationY = if (shown) 0f else DimensionUtils.dp(12f).toFloat()
	}

	fun animateVisibility(visible: Boolean) {
		// A detached view skips the animation and jumps straight to the end state.
		if (!isAttachedToWindow) {
			visibility = if (visible) VISIBLE else GONE
			alpha = if (visible) 1f else 0f
			translationY = if (visible) 0f else DimensionUtils.dp(12f).toFloat()
			return
		}
		clearAnimation()
		animate().cancel()
		// The animator is shared per view and keeps its listener, so the hide listener is cleared
		// here; otherwise it would also run when a show ends.
		animate().setListener(null)
		// A show starts from the current alpha and offset. After setShown(false) the tail rises
		// 12dp while fading in; after an animated hide, which leaves translationY at 0, it only
		// fades in.
		if (visible) {
			visibility = VISIBLE
			animate()
				.alpha(1f)
				.translationY(0f)
				.setDuration(230L)
				.setInterpolator(FastOutSlowInInterpolator())
				.start()
		} else {
			animate()
				.alpha(0f)
				.setDuration(200L)
				.setInterpolator(FastOutSlowInInterpolator())
				.setListener(TaggedAnimatorListener(15, this))
				.start()
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		// Colours are resolved on every draw. The paint's default fill style fills the body first,
		// then the strip on top of it.
		strokePaint.color = ThemeAttrs.resolveColor(context, 2130968864)
		canvas.drawPath(fillPath, strokePaint)
		strokePaint.color = ThemeAttrs.resolveColor(context, 2130968862)
		canvas.drawPath(outlinePath, strokePaint)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Top strip: two corners rounded, the other two square
		val model = ShapeAppearanceModel.builder()
			.setAllCorners(RoundedCornerTreatment())
			.setTopLeftCornerSize(shadowInset)
			.setTopRightCornerSize(shadowInset)
			.setBottomRightCornerSize(0f)
			.setBottomLeftCornerSize(0f)
			.build()
		// The strip spans the full width and is cornerRadius (22dp) tall. For example, a view 300
		// px wide gets a 300 px strip with only its top corners rounded by shadowInset.
		ShapeAppearancePathProvider().calculatePath(
			model,
			1f,
			RectF(0f, 0f, width.toFloat(), cornerRadius),
			null,
			outlinePath
		)
		// Whole view: all corners rounded
		val body = ShapeAppearanceModel.builder()
			.setAllCorners(RoundedCornerTreatment())
			.setTopLeftCornerSize(shadowInset)
			.setTopRightCornerSize(shadowInset)
			.setBottomRightCornerSize(shadowInset)
			.setBottomLeftCornerSize(shadowInset)
			.build()
		ShapeAppearancePathProvider().calculatePath(
			body,
			1f,
			RectF(0f, 0f, width.toFloat(), height.toFloat()),
			null,
			fillPath
		)
	}

}
