/*
 * A card that shows one source's icon and switches between a default and a tinted hidden look.
 * setActive changes the state either immediately, with no saving, or with a color animation. In
 * the animated case it also updates the owning fragment's hiddenSources list and writes it to the
 * "hidden_sources" preference. A small block icon is attached on the first state change and is
 * then shown or hidden with the state.
 */
package app.profile

import ru.zenvavo.R
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import app.work.data.themeColor
import util.thread.dpToPx
import ru.zenvavo.client.source.SourceType
import views.withAlpha

/**
 * The fragment supplies prefs and hiddenSources; sourceType supplies the icon and the preference
 * key.
 */
public class SourceToggleCard(
    val fragment: SettingsFragment3,
    context: Context,
    val sourceType: SourceType
) : MaterialCardView(context, null) {

    /**
     * True while the source is marked hidden; setActive compares against it to skip calls that
     * change nothing.
     */
    var hidden: Boolean = false

    /**
     * Held so that any later setActive call cancels the running color animation before setting a
     * new color.
     */
    var colorAnimator: ValueAnimator? = null

    /**
     * Created on first access and attached as a child only once, from setActive.
     */
    private val blockImageView: ImageView by lazy {
        ImageView(context).also {
            it.setImageResource(R.drawable.ic_don_block)
        }
    }

    init {
        val imageView: ImageView = ImageView(context)
        imageView.setImageResource(sourceType.drawableRes(fragment.requireActivity()))

        strokeColor = context.themeColor(2130969067)
        // A transparent ripple removes the press ripple; the stroke width is truncated to whole
        // pixels by toInt.
        rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
        strokeWidth = 0.5f.dpToPx.toInt()
        radius = 8f.dpToPx
        cardElevation = 0f
        setCardBackgroundColor(defaultColor)

        // The 24dp icon is centered with 6dp margins on every side.
        addView(
            imageView,
            FrameLayout.LayoutParams(
                24.dpToPx,
                24.dpToPx,
                ).apply {
                gravity = Gravity.CENTER
                topMargin = 6.dpToPx
                bottomMargin = 6.dpToPx
                marginStart = 6.dpToPx
                marginEnd = 6.dpToPx
            }
        )
    }

    /**
     * It has no backing field, so reading it in init, above this declaration, still resolves the
     * theme color instead of a default zero.
     */
    private val defaultColor: Int
        get() = context.themeColor(2130968863)

    // With immediate = true the state is applied without animation and is not saved.
    fun setActive(active: Boolean, immediate: Boolean) {
        // A call with the current state returns before any color, preference or icon work.
        if (this.hidden == active) {
            return
        }

        hidden = active

        if (immediate) {
            colorAnimator?.cancel()
            // Uses the same withAlpha tint with 51 that the animated branch uses as its hidden
            // color.
            val color: Int = if (active) {
                withAlpha(context.themeColor(2130969741), 51)
            } else {
                defaultColor
            }

            setCardBackgroundColor(color)
        } else {
            val from: Int = withAlpha(context.themeColor(2130969741), 51)
            val to: Int = if (!active) defaultColor else from

            colorAnimator?.cancel()
            // Start and end swap with direction: hiding animates from default to the tint, showing
            // from the tint to default, over 200 ms.
            colorAnimator = ValueAnimator.ofArgb(if (active) defaultColor else from, to).apply {
                duration = 200L
                interpolator = DecelerateInterpolator()

                addUpdateListener { animator: ValueAnimator ->
                    val animatedColor: Int = animator.getAnimatedValue() as Int
                    this@SourceToggleCard.setCardBackgroundColor(animatedColor)
                }

                start()
            }

            // A key is added only once even on repeated hides; the set is written as a fresh copy
            // and apply() saves it asynchronously.
            if (hidden) {
                if (!fragment.hiddenSources.contains(sourceType.key)) {
                    fragment.hiddenSources.add(sourceType.key)

                    fragment.prefs.preferenceStore.preferences.edit()
                        .putStringSet("hidden_sources", fragment.hiddenSources.toSet())
                        .apply()
                }
            } else {
                // When the last key is removed, the preference is deleted instead of stored as an
                // empty set, so it reads back as missing and hiddenSources' default empty set.
                if (fragment.hiddenSources.remove(sourceType.key)) {
                    if (fragment.hiddenSources.isEmpty()) {
                        fragment.prefs.preferenceStore.preferences.edit()
                            .remove("hidden_sources")
                            .apply()
                    } else {
                        fragment.prefs.preferenceStore.preferences.edit()
                            .putStringSet("hidden_sources", fragment.hiddenSources.toSet())
                            .apply()
                    }
                }
            }
        }

        // Visibility is set before the first add, so the icon is attached already in the right
        // state.
        blockImageView.visibility = if (active) View.VISIBLE else View.GONE

        // indexOfChild returns -1 only before the first add, so the icon is attached once, at the
        // top end with 4dp margins.
        if (indexOfChild(blockImageView) == -1) {
            addView(
                blockImageView,
                FrameLayout.LayoutParams(
                    10.dpToPx,
                    10.dpToPx,
                ).apply {
                    gravity = Gravity.END
                    marginEnd = 4.dpToPx
                    topMargin = 4.dpToPx
                }
            )
        }
    }
}
