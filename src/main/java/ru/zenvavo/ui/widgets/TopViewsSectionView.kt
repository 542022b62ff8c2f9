/*
 * Builds a horizontally scrolling row of three fixed columns, each a vertical layout holding a
 * title and three item slots. Construction creates the columns and registers their slots in
 * sectionViews under a string key. Assigning sections later matches each key against a SectionData
 * title and fills the slots by index. The illustration flag puts every registered slot into
 * placeholder and loading mode and hides the titles, and it is switched on in the layout editor.
 * Scroll position and a cached width are public fields for outside callers.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.pages.ui.TopViewsSectionItem
import app.pages.ui.TouchDelegateListener
import app.work.data.ThemeAttrs
import androidx.core.content.res.ResourcesCompat
import ru.zenvavo.R
import ui.home.ClickCallback
import ui.home.SectionData
import util.thread.pixels
import view.walk.SourceIterator
import kotlin.math.min
import ui.home.model.MediaItem2

class TopViewsSectionView(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs, 0) {
    var sections: List<SectionData>? = null
        set(value) {
            field = value
            // Assigning null leaves the current items as they are.
            if (value != null) {
                setItems(value)
            }
        }
    lateinit var callback: ClickCallback
    var illustration = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // The first child of each column is its title.
            val iterator = SourceIterator(0, noveltiesLayout)
            val title = if (iterator.hasNext()) iterator.next() else null
            if (title is TextView) {
                // INVISIBLE rather than GONE keeps each title's space, so the columns keep their
                // layout.
                title.visibility = if (value) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            }
            val iterator2 = SourceIterator(0, gainingPopularityLayout)
            val title2 = if (iterator2.hasNext()) iterator2.next() else null
            if (title2 is TextView) {
                title2.visibility = if (value) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            }
            val iterator3 = SourceIterator(0, popularityLayout)
            val title3 = if (iterator3.hasNext()) iterator3.next() else null
            if (title3 is TextView) {
                title3.visibility = if (value) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            }
            // Every registered slot in all three columns gets placeholder and loading set to the
            // new flag value.
            sectionViews.values.forEach {
                it.forEach { view ->
                    view.showPlaceholder = value
                    view.setLoading(value)
                }
            }
        }

    /**
     * These are plain JVM fields with no accessors. cachedWidth is not written by this class.
     */
    @JvmField
    var cachedWidth: Int = 0
    @JvmField
    var lastScrollX: Int = 0

    /**
     * Keys are the type strings passed to addColumn, and setItems fills a column only when a
     * SectionData title equals its key.
     */
    private val sectionViews = hashMapOf<String, MutableList<TopViewsSectionItem>>()

    private val noveltiesLayout = LinearLayout(context).apply {
        addView(createTitle(R.string.novelties_home), MATCH_PARENT, WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
    }
    private val gainingPopularityLayout = LinearLayout(context).apply {
        addView(createTitle(R.string.gaining_popularity_home), MATCH_PARENT, WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
    }
    private val popularityLayout = LinearLayout(context).apply {
        addView(createTitle(R.string.popularity_home), MATCH_PARENT, WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
    }

    private val sidePadding = context.pixels(30)
    private val maxColumnWidth = context.pixels(453)

    init {
        if (isInEditMode) {
            illustration = true
        }
        setOnTouchListener(TouchDelegateListener(0, this))
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        // The first two columns leave room so that the next column peeks in.
        var columnWidth = width - sidePadding
        // For example, a 1080 px screen with a 90 px sidePadding gives a columnWidth of 990, which
        // is then capped at maxColumnWidth if that is smaller.
        if (columnWidth > maxColumnWidth) {
            columnWidth = maxColumnWidth
        }
        addColumn(noveltiesLayout, "novelties")
        addColumn(gainingPopularityLayout, "gaining-popularity")
        addColumn(popularityLayout, "popularity")
        val outerLayout = LinearLayout(context)
        outerLayout.addView(noveltiesLayout, columnWidth, WRAP_CONTENT)
        outerLayout.addView(gainingPopularityLayout, columnWidth, WRAP_CONTENT)
        // The last column takes the full screen width, capped, without subtracting sidePadding, so
        // it fills the view once scrolled to the end.
        outerLayout.addView(
            popularityLayout,
            if (width <= maxColumnWidth) width else maxColumnWidth,
            WRAP_CONTENT
        )
        addView(outerLayout, WRAP_CONTENT, WRAP_CONTENT)
    }

    private fun setItems(list: List<SectionData>) {
        sectionViews.keys.forEach {
            // A key with no matching section yields null for every slot, so all of that column's
            // slots become placeholders.
            val section = list.firstOrNull { i -> i.title == it }
            sectionViews[it]?.forEachIndexed { i, x ->
                val item = section?.items?.getOrNull(i)
                // Indexes past the end of the section's items give null, so extra slots show a
                // placeholder and loading state, and items beyond the third are ignored.
                x.item = item as MediaItem2?
                x.showPlaceholder = item == null
                x.setLoading(item == null)
                // Outside illustration mode, empty slots are GONE and collapse the column. In
                // illustration mode their visibility is left unchanged.
                if (!illustration) {
                    x.binding.root.apply {
                        visibility = if (x.item != null) VISIBLE else GONE
                    }
                }
            }
        }
    }

    // Each column holds three item slots below its title.
    private fun addColumn(layout: LinearLayout, type: String) {
        sectionViews[type] = arrayListOf<TopViewsSectionItem>().apply {
            for (i in 0 until 3) {
                add(
                    TopViewsSectionItem(
                        this@TopViewsSectionView,
                        layout
                    ).apply {
                        layout.addView(binding.root)
                    }
                )
            }
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Records oldl, the position before this scroll step, not the new position l.
        lastScrollX = oldl
    }

    private fun createTitle(@StringRes title: Int): TextView {
        return TextView(context).apply {
            typeface = ResourcesCompat.getFont(context, R.font.agrandir_bold)
            setTextColor(ThemeAttrs.resolveColor(context, R.attr.colorOnBackground))
            // Keeps the current top padding and sets 12 on both sides and 8 at the bottom,
            // converted through pixels.
            setPadding(context.pixels(12), paddingTop, context.pixels(12), context.pixels(8))
            setTextSize(15f)
            text = context.getString(title)
        }
    }

    fun getFeatureWidth(): Int {
        // Before the first measure, measuredWidth is 0, so the display width is used instead. The
        // result then follows the same width-minus-padding, capped formula as the first two
        // columns in init.
        val width = if (measuredWidth > 0) measuredWidth else {
            val metrics = context.resources.displayMetrics
            metrics.widthPixels
        }
        return min(width - sidePadding, maxColumnWidth)
    }

}
