/*
 * Builds the reader's bottom controls in code: a page counter text above a tinted bar that holds
 * four equally weighted icon buttons. A LayoutTransition with zero start delays animates children
 * as their visibility changes, and updateVisibility sets its duration to zero or animDuration
 * before toggling the page text and bar. visibilityOverride, set by setPagerMode and cleared by
 * hidePageIndicator, makes the page text follow visibility updates. setColor stores the iconColor
 * that setBookmarked falls back to, and setBarColor reuses the backgroundAlpha the constructor
 * applied.
 */
package ru.zenvavo.ui.reader.widgets

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.media.BottomBarTransitionListener
import app.work.data.ThemeAttrs
import com.google.android.material.button.MaterialButton
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.core.content.res.ResourcesCompat
import ru.zenvavo.R
import util.thread.DimensionUtils

@SuppressLint("ObjectAnimatorBinding")
class ReaderBottomBar : LinearLayout {
    var onHide: (() -> Any?)? = null
    var onShow: (() -> Any?)? = null
    /**
     * When true, updateVisibility changes the page text even if its caller did not ask for it.
     */
    var visibilityOverride = false

    /**
     * 0 means no custom color has been set; setBookmarked then falls back to a theme color.
     */
    var iconColor = 0

    /**
     * Gates the page text: it is only set VISIBLE while this is true.
     */
    var pageEnabled = true

    val animDuration = resources.getInteger(R.integer.reader_bar_anim_duration).toLong()

    var themeWrapper: Context

    val chaptersButton: MaterialButton
    val bookmarkButton: MaterialButton
    val commentsButton: MaterialButton
    val settingsButton: MaterialButton

    val textViewPage: TextView
    val buttonsLayout: LinearLayout
    val barLayout: LinearLayout

    /**
     * Alpha out of 255 for the bar tint, about 90% opacity; it is read only when a tint is built,
     * so a change affects the next setBarColor call.
     */
    var backgroundAlpha = 229

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE) {
        // Must be assigned before the createButton calls, which resolve the icon tint through it.
        themeWrapper = context

        orientation = VERTICAL
        gravity = Gravity.CENTER

        chaptersButton = createButton(2131231103, DimensionUtils.dpToPx(themeWrapper, 16))
        bookmarkButton = createButton(2131231017, DimensionUtils.dpToPx(themeWrapper, 16))
        // The comments icon is drawn at 14dp; the other three use 16dp.
        commentsButton = createButton(2131231050, DimensionUtils.dpToPx(themeWrapper, 14))
        settingsButton = createButton(2131231075, DimensionUtils.dpToPx(themeWrapper, 16))

        textViewPage = TextView(context)
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = DimensionUtils.dpToPx(textViewPage.context, 12)
        }

        textViewPage.layoutParams = params
        textViewPage.setPadding(
            DimensionUtils.dpToPx(themeWrapper, 22),
            DimensionUtils.dpToPx(textViewPage.context, 16),
            DimensionUtils.dpToPx(textViewPage.context, 22),
            textViewPage.paddingBottom
        )
        textViewPage.typeface = ResourcesCompat.getFont(textViewPage.context, R.font.app_font_medium)
        textViewPage.setShadowLayer(3.0f, 1.0f, 1.0f, Color.BLACK)
        textViewPage.setTextColor(Color.WHITE)
        textViewPage.gravity = Gravity.CENTER
        textViewPage.textSize = 11.0f
        textViewPage.text = "0 / 0"

        buttonsLayout = LinearLayout(context).apply {
            // Height comes from a dimension resource, truncated to whole pixels by toInt().
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimension(2131166218).toInt()
            )
            orientation = HORIZONTAL

            addView(chaptersButton)
            addView(bookmarkButton)
            addView(commentsButton)
            addView(settingsButton)
        }

        barLayout = LinearLayout(context).apply {
            orientation = VERTICAL

            val drawable = themeWrapper.getDrawable(2131230932)
            background = drawable
            val color = ThemeAttrs.resolveColor(themeWrapper, 2130968876)
            // withAlpha overwrites the color's own alpha, so any theme color is drawn at
            // backgroundAlpha.
            backgroundTintList = ColorStateList.valueOf(color).withAlpha(backgroundAlpha)
        }

        // The order of addView fixes the vertical order: page text on top, the bar with the
        // buttons beneath it.
        addView(textViewPage)
        barLayout.addView(buttonsLayout)

        val barLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = DimensionUtils.dpToPx(context, 6)
        }
        addView(barLayout, barLayoutParams)

        // These animators have no target; LayoutTransition sets each animating child as the target
        // when it runs them.
        val pvhRoundRect =
            ObjectAnimator.ofPropertyValuesHolder(null as Any?, PropertyValuesHolder.ofInt("scrollY", 0, 1))
        val viewGroupMain =
            ObjectAnimator.ofPropertyValuesHolder(
                null as Any?,
                PropertyValuesHolder.ofInt("top", 0, 1),
                PropertyValuesHolder.ofInt("bottom", 0, 1),
                PropertyValuesHolder.ofInt("scrollY", 0, 1)
            )
        val layoutTransition = LayoutTransition()

        with(layoutTransition) {
            // Enable the changing transition
            enableTransitionType(LayoutTransition.CHANGING)

            setAnimator(LayoutTransition.APPEARING, pvhRoundRect)
            setAnimator(LayoutTransition.DISAPPEARING, pvhRoundRect)
            setAnimator(LayoutTransition.CHANGE_APPEARING, viewGroupMain)
            setAnimator(LayoutTransition.CHANGE_DISAPPEARING, viewGroupMain)
            setAnimator(LayoutTransition.CHANGING, viewGroupMain)

            val alphaInterpolator = FastOutSlowInInterpolator()
            setInterpolator(LayoutTransition.APPEARING, alphaInterpolator)
            setInterpolator(LayoutTransition.DISAPPEARING, alphaInterpolator)
            setInterpolator(LayoutTransition.CHANGE_APPEARING, alphaInterpolator)
            setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, alphaInterpolator)
            setInterpolator(LayoutTransition.CHANGING, alphaInterpolator)

            // LayoutTransition's defaults delay some types behind others; zero delays start all
            // five together.
            setStartDelay(LayoutTransition.APPEARING, 0)
            setStartDelay(LayoutTransition.DISAPPEARING, 0)
            setStartDelay(LayoutTransition.CHANGE_APPEARING, 0)
            setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0)
            setStartDelay(LayoutTransition.CHANGING, 0)
        }

        this.layoutTransition = layoutTransition
        // This duration covers every transition type until updateVisibility overwrites it.
        this.layoutTransition.setDuration(animDuration)
        this.layoutTransition.addTransitionListener(BottomBarTransitionListener(this))
    }

    fun setBookmarked(isBookmarked: Boolean) {
        val context = themeWrapper
        bookmarkButton.icon = context.getDrawable(
            if (isBookmarked) 2131231017 else 2131231018
        )

        var iconColor = this.iconColor
        // Bookmarked always takes its theme color; otherwise a color stored by setColor wins
        // unless it is 0. After setColor(c), setBookmarked(false) tints with c and
        // setBookmarked(true) with the theme color. The local shadows the field, so the stored
        // color is left unchanged.
        if (isBookmarked || iconColor == 0) {
            iconColor = ThemeAttrs.resolveColor(
                context, if (isBookmarked) 2130969741 else 2130969983
            )
        }
        bookmarkButton.iconTint = ColorStateList.valueOf(iconColor)
    }

    fun updateVisibility(
        visible: Boolean,
        changePageVisivility: Boolean,
        instant: Boolean
    ) {
        if (instant) {
            // Zero duration makes the visibility changes below land without a visible animation.
            layoutTransition.setDuration(0)
        } else {
            layoutTransition.setDuration(animDuration)
        }

        // Example: visible = true, changePageVisivility = false, not in pager mode, so only the
        // bar appears and the page text keeps its current state.
        if (changePageVisivility || visibilityOverride) {
            textViewPage.visibility = if (visible && pageEnabled) View.VISIBLE else View.GONE
        }
        barLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun createButton(@DrawableRes icon: Int, iconSize: Int): MaterialButton {
        return MaterialButton(context, null).apply {
            // Width 0 with weight 1 splits buttonsLayout evenly among the four buttons.
            layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1.0f
            }

            setPadding(
                DimensionUtils.dpToPx(context, 8),
                paddingTop,
                DimensionUtils.dpToPx(context, 8),
                paddingBottom
            )
            setIconResource(icon)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconTint =
                ColorStateList.valueOf(ThemeAttrs.resolveColor(themeWrapper, 2130969983))
            iconPadding = 0
            this.iconSize = iconSize

            // With no ripple, background or state animator, only the icon is drawn.
            rippleColor = null
            stateListAnimator = null
            background = null

            // Zero insets and minWidth let the button fill its weighted cell instead of
            // MaterialButton's default size.
            insetTop = 0
            insetBottom = 0

            minWidth = 0
        }
    }

    /** In the pager modes the page text follows the bar on every visibility update. */
    fun setPagerMode(pagerMode: Boolean) {
        visibilityOverride = pagerMode
    }

    fun hidePageIndicator(isChapterButtonsEnabled: Boolean) {
        // Acts only when chapter buttons are off and the text is not visible: it shows the text if
        // pageEnabled and otherwise sets it GONE. Pager mode is cleared in every case.
        if (!isChapterButtonsEnabled && textViewPage.visibility != View.VISIBLE) {
            textViewPage.visibility = if (pageEnabled) View.VISIBLE else View.GONE
        }
        visibilityOverride = false
    }

    fun setBarColor(color: Int) {
        // Example: 0xFF336699 becomes 0xE5336699, since withAlpha(229) replaces the alpha byte.
        barLayout.backgroundTintList = ColorStateList.valueOf(color).withAlpha(backgroundAlpha)
    }

    fun setColor(color: Int) {
        // Kept for setBookmarked's fallback; the loop then tints every button, the bookmark button
        // included, whatever its state.
        iconColor = color
        val count = buttonsLayout.childCount
        for (i in 0 until count) {
            val view = buttonsLayout.getChildAt(i) ?: throw IndexOutOfBoundsException()
            if (view is MaterialButton) {
                view.iconTint = ColorStateList.valueOf(color)
            }
        }
    }

    companion object {
        /**
         * Passed to the superclass as defStyleAttr; 0 means no default style attribute.
         */
        const val DEFAULT_STYLE = 0
    }
}
