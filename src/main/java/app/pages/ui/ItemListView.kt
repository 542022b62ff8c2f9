/*
 * Shows a vertical list of tappable text rows built from MenuItem entries, with thin dividers
 * between rows when they are enabled. Callers set the items and sizes, then call buildItems once,
 * or rebuild to replace earlier rows. Each row gets a ClickHandler that passes the item's index to
 * onItemClick.
 */
package app.pages.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.work.data.getColorFromAttr
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils
import ru.zenvavo.R

class ItemListView @JvmOverloads constructor(context: Context) : LinearLayout(context, null) {
    /**
     * Gets the item's zero-based index. When it is null, taps do nothing.
     */
    var onItemClick: ((index: Int) -> Any?)? = null

    /** The same click handler under the name the popup menus give it (any result is ignored). */
    var onItemSelected: ((index: Int) -> Any?)?
        get() = onItemClick
        set(value) {
            // The handler is wrapped so the stored lambda returns Unit. As a result, reading this
            // property gives back the wrapper rather than the lambda that was assigned.
            onItemClick = value?.let { handler -> { index: Int -> handler(index); Unit } }
        }
    var items: List<MenuItem>? = null
    private var dividers: Boolean = false
    var textSize: Float = 14f
    var itemHeight: Int = DimensionUtils.dpToPx(36)
    var itemHorizontalPadding: Int = DimensionUtils.dpToPx(12)
    var iconSize: Int = DimensionUtils.dpToPx(12)

    init {
        orientation = VERTICAL
    }

    /**
     * Rows are appended to any existing children; rebuild clears them first.
     */
    fun buildItems() {
        items?.forEachIndexed { i, it ->
            if (dividers) {
                // Dividers go only before rows after the first, so n items get n - 1 dividers.
                if (i > 0) {
                    // 0.5 dp is truncated to whole pixels; at density 1.5 that is 0.75, which
                    // becomes 0 px.
                    val dividerParams = LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPxF(0.5f).toInt()).apply {
                        // Lines the divider up with the title text after the icon: 12 + 12 + 12 =
                        // 36 dp with the default sizes.
                        marginStart = itemHorizontalPadding + iconSize + DimensionUtils.dpToPx(12)
                    }
                    addView(
                        View(context).apply {
                            setBackgroundColor(context.getColorFromAttr(R.attr.attr_gray_200))
                        },
                        dividerParams
                    )
                }
            }

            addView(
                TextView(context).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        itemHeight,
                    )

                    setPadding(
                        itemHorizontalPadding,
                        paddingTop,
                        itemHorizontalPadding,
                        paddingBottom
                    )

                    gravity = Gravity.CENTER_VERTICAL

                    typeface = ResourcesCompat.getFont(context, R.font.e_ink_regular)
                    textSize = this@ItemListView.textSize
                    text = it.title

                    if (it.icon != null) {
                        // mutate() keeps this row's tint from changing other users of the same
                        // drawable resource.
                        val iconDrawable = context.getDrawable(it.icon!!)?.mutate()?.apply {
                            setBounds(0, 0, iconSize, iconSize)
                        }

                        // The icon takes the item's text colour when one is set, and the accent
                        // colour otherwise.
                        iconDrawable?.setTint(
                            it.textColor ?: context.getColorFromAttr(R.attr.attr_accent)
                        )

                        compoundDrawablePadding = DimensionUtils.dpToPx(12)

                        setCompoundDrawables(
                            iconDrawable,
                            null,
                            null,
                            null
                        )
                    }

                    it.textColor?.also { setTextColor(it) } ?: setTextColor(
                        context.getColorFromAttr(R.attr.attr_text_p)
                    )

                    setBackgroundResource(R.drawable.radio_selector)

                    // i counts items, not child views, so dividers do not shift the index passed
                    // on.
                    setOnClickListener(ClickHandler(i, ClickHandler.TYPE_RADIO_ITEM, this@ItemListView))
                }
            )
        }
    }

    /**
     * The JVM name keeps this method apart from the setter generated for the public items
     * property; the other renamed setters below do the same for their properties.
     */
    @JvmName("setItemsCall")
    fun setItems(items: List<MenuItem>) {
        this.items = items
    }

    fun getDividers(): Boolean = dividers

    fun setDividers(b: Boolean) {
        dividers = b
    }

    @JvmName("setItemHeightCall")
    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    @JvmName("setItemHorizontalPaddingCall")
    fun setItemHorizontalPadding(padding: Int) {
        itemHorizontalPadding = padding
    }

    @JvmName("setIconSizeCall")
    fun setIconSize(size: Int) {
        iconSize = size
    }

    /** Rebuilds the item views with the current settings, removing the rows built before. */
    fun rebuild() {
        removeAllViews()
        buildItems()
    }
}
