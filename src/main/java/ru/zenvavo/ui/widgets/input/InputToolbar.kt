/*
 * Builds a horizontal row of formatting buttons from styled XML attributes. The constructor reads
 * the flags and sizes, then populateItems fills the sorted items map group by group, tagging each
 * state with a numeric button id. After each group it calls addButtons to create one
 * MaterialButton per matching state, and addDivider to place a thin separator. Each button is
 * stored back on its state and, when clicked, reports its style to every registered listener in
 * list order.
 */
package ru.zenvavo.ui.widgets.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.work.data.resolveColor as getThemeColor
import com.google.android.material.button.MaterialButton
import util.thread.DimensionUtils.dpToPx
import util.thread.dpToPxFloat
import app.editor.FormatStyle
import app.editor.FormatStyle.*
import app.editor.ToolbarButtonState
import app.editor.ToolbarListener
import app.ui.animation.addPressEffect as applyTouchEffect
import ru.zenvavo.R
import java.util.ArrayList
import java.util.TreeMap

class InputToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    var heading: Boolean = false
    var textStyles: Boolean = true
    var blockquote: Boolean = true
    var spoiler: Boolean = false
    val listeners: ArrayList<ToolbarListener> by lazy { ArrayList<ToolbarListener>() }
    private val showDividers: Boolean
    /**
     * TreeMap iterates by key rather than insertion order, so buttons within a group follow
     * FormatStyle's comparison order, and firstOrNull gives the smallest key present.
     */
    val items = TreeMap<FormatStyle, ToolbarButtonState>()

    private var buttonSize = dpToPx(context, 28)
    var aligns: Boolean = false
    var listItems: Boolean = false
    var horizontalRule: Boolean = false
    var image: Boolean = false
    private val itemSpacing: Float

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.InputToolbar,
            0,
            0
        )
        orientation = HORIZONTAL
        // Attributes are read by their position in the styleable array. heading and horizontalRule
        // are not read, so they are still false when populateItems runs below.
        textStyles = array.getBoolean(8, true)
        blockquote = array.getBoolean(1, true)
        spoiler = array.getBoolean(7, false)
        aligns = array.getBoolean(0, false)
        listItems = array.getBoolean(5, false)
        image = array.getBoolean(4, false)
        showDividers = array.getBoolean(6, false)
        itemSpacing = array.getDimension(3, 0f)
        // The pixel value is truncated by toInt: 28dp at density 2.625 is 73.5px, which becomes
        // 73.
        buttonSize = array.getDimension(2, dpToPxFloat(context, 28f)).toInt()
        array.recycle()
        // This runs once, so the flags as set at construction decide which buttons exist; changing
        // them later alters nothing unless populateItems is called again, which appends further
        // views.
        populateItems()
    }

    fun addButtons(buttonId: Int) {
        val items = items
        items.values.filter { it.buttonId == buttonId }
            .forEachIndexed { index, state ->
                // With dividers every group starts without margin, otherwise only the very first button does
                val showMargin = if (showDividers) index > 0 else items.values.firstOrNull()?.style != state.style
                val style = state.style
                val toolbar = state.toolbar
                MaterialButton(toolbar.context, null).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        toolbar.buttonSize,
                        toolbar.buttonSize
                    ).apply {
                        // Example: at density 2 with itemSpacing 4px, the margin is 12 + 4 = 16px.
                        // Without dividers, the first key is the smallest one present when this
                        // call runs, so the first button of each later group still gets the
                        // margin.
                        marginStart = if (showMargin) dpToPx(context, 6) + toolbar.itemSpacing.toInt() else 0
                    }
                    backgroundTintList = ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
                    rippleColor = ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
                    insetTop = 0
                    insetBottom = 0
                    stateListAnimator = null
                    cornerRadius = dpToPx(context, 6)
                    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                    iconPadding = 0
                    // The icon is iconSizeDp converted to pixels; itemSpacing, already in pixels,
                    // widens the start margin instead.
                    iconSize = dpToPx(context, style.iconSizeDp)
                    setIconResource(style.iconRes)
                    applyTouchEffect()
                    state.button = this
                    // The listener list is read at click time, so listeners added after
                    // construction are still notified.
                    setOnClickListener { toolbar.listeners.forEach { it.onStyleClick(state.style) } }
                    // MaterialButton has no addView, so this resolves to the enclosing toolbar,
                    // and buttons are appended in call order.
                    addView(state.button!!)
                }
            }
    }

    fun addDivider() {
        if (!showDividers) return
        View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                dpToPx(context, 1), dpToPx(context, 14)
            ).apply {
                // The divider is 1dp wide and 14dp tall, with 15dp on each side.
                marginStart = dpToPx(context, 15)
                marginEnd = dpToPx(context, 15)
            }
            // divider color from a theme attribute
            setBackgroundColor(getThemeColor(context, 2130969067))
            // View has no addView, so the divider is appended to the toolbar itself.
            addView(this)
        }
    }

    fun populateItems() = items.run {
        if (heading) {
            this[HEADING_LEVEL_2] = ToolbarButtonState(this@InputToolbar, 0, HEADING_LEVEL_2)
            this[HEADING_LEVEL_3] = ToolbarButtonState(this@InputToolbar, 0, HEADING_LEVEL_3)
            addButtons(0)
            addDivider()
        }
        if (textStyles) {
            this[BOLD] = ToolbarButtonState(this@InputToolbar, 1, BOLD)
            this[ITALIC] = ToolbarButtonState(this@InputToolbar, 1, ITALIC)
            this[UNDERLINE] = ToolbarButtonState(this@InputToolbar, 1, UNDERLINE)
            this[STRIKETHROUGH] = ToolbarButtonState(this@InputToolbar, 1, STRIKETHROUGH)
        }
        if (spoiler) this[SPOILER] =
            ToolbarButtonState(this@InputToolbar, 1, SPOILER)
        addButtons(1)
        // This tests the whole map, so an earlier heading entry also triggers this divider.
        if (this.isNotEmpty()) addDivider()
        if (aligns) {
            this[ALIGN_LEFT] = ToolbarButtonState(this@InputToolbar, 2, ALIGN_LEFT)
            this[ALIGN_CENTER] = ToolbarButtonState(this@InputToolbar, 2, ALIGN_CENTER)
            this[ALIGN_RIGHT] = ToolbarButtonState(this@InputToolbar, 2, ALIGN_RIGHT)
            addButtons(2)
            if (listItems) addDivider()
        }
        if (listItems) {
            this[ORDER_LIST] = ToolbarButtonState(this@InputToolbar, 3, ORDER_LIST)
            this[BULLET_LIST] = ToolbarButtonState(this@InputToolbar, 3, BULLET_LIST)
            addButtons(3)
            // Only blockquote or image decides this divider; a horizontal rule alone does not.
            if (blockquote || image) addDivider()
        }
        if (blockquote) this[BLOCK_QUOTE] =
            ToolbarButtonState(this@InputToolbar, 4, BLOCK_QUOTE)
        if (horizontalRule) this[HORIZONTAL_RULE] =
            ToolbarButtonState(this@InputToolbar, 4, HORIZONTAL_RULE)
        if (image) this[IMAGE] =
            ToolbarButtonState(this@InputToolbar, 4, IMAGE)
        // This is called even when group 4 is empty; the filter then yields nothing and no view is
        // added.
        addButtons(4)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
