/*
 * Builds a list of single-choice rows with an optional title inside an inflated layout, reports
 * which row is chosen and keeps that choice across state saves. Callers first set the public
 * fields and setters and call setItems, and only then call buildItems, because the sizes, kind and
 * colours are read during the build. buildItems turns each MenuItem into a MaterialRadioButton,
 * either a visible radio or a plain row with an icon and a badge, puts them in the layout's radio
 * group and attaches the binding root. The choice is held in selected: it is checked after the
 * build, updated by the group's change listener, and saved to and restored from
 * ControlsSectionSavedState.
 */
package app.pages.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toDrawable
import app.drawable.TextBadgeDrawable
import app.ui.binding.ControlsSectionBinding
import androidx.core.content.res.ResourcesCompat
import app.work.data.getColorFromAttr
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.radiobutton.MaterialRadioButton
import ru.zenvavo.ui.widgets.ControlsSectionSavedState
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils
import ru.zenvavo.R

class ControlsSection2 @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null) {
    /**
     * The layout is inflated without attaching it, and its root is added only at the end of
     * buildItems, so the section shows nothing until then.
     */
    val binding: ControlsSectionBinding =  ControlsSectionBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * -1 means no row is chosen; getChildAt(-1) returns null, so no button is checked.
     */
    var selected: Int = -1

    /**
     * Stays null until setItems is called; getItemAt throws before that, and buildItems adds no
     * rows.
     */
    private var items: List<MenuItem>? = null
    /**
     * Receives the zero-based position of the checked child; its return value is ignored.
     */
    var selectionListener: ((index: Int) -> Any?)? = null
    /**
     * Used for every item whose own kind is null.
     */
    var kind: ItemKind = ItemKind.RADIO
    var textSize: Float = 14f
    var itemHeight: Int = DimensionUtils.dpToPx(36)
    var itemHorizontalPadding: Int = DimensionUtils.dpToPx(12)

    var iconSize: Int = DimensionUtils.dpToPx(12)
    var iconTintEnabled: Boolean = true

    /**
     * A property initializer does not run the custom setter, so the 6 dp default reaches the radio
     * group only once the property is assigned. The setter changes only the bottom padding and
     * keeps the other three sides.
     */
    var controlsPaddingBottom: Int = DimensionUtils.dpToPx(6)
        set(value) {
            field = value
            binding.radioGroup.setPadding(
                binding.radioGroup.paddingLeft,
                binding.radioGroup.paddingTop,
                binding.radioGroup.paddingRight,
                value
            )
        }

    /**
     * Like the bottom padding, this changes only the top padding and is applied only on
     * assignment.
     */
    var controlsPaddingTop: Int = DimensionUtils.dpToPx(6)
        set(value) {
            field = value
            binding.radioGroup.setPadding(
                binding.radioGroup.paddingLeft,
                value,
                binding.radioGroup.paddingRight,
                binding.radioGroup.paddingBottom
            )
        }

    /**
     * Applied as start and end margins to RADIO rows only.
     */
    var itemMargin: Int = DimensionUtils.dpToPx(10)

    /**
     * The top margin above every row except the first.
     */
    var gap: Int = 0

    var itemMaxLines: Int = Int.MAX_VALUE

    /**
     * The title text, the extra view and a non-default header padding are shown only for a
     * non-empty title. With no title the divider is indented by itemHorizontalPadding * 2 +
     * iconSize, which is 36 dp with the defaults of 12 dp each. These values are read when the
     * setter runs, so change the padding and icon size before setting the title.
     */
    var title: String? = null
        set(value) {
            field = value

            binding.textViewTitle.text = value
            binding.textViewTitle.visibility =
                if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE

            val marginParams = (binding.viewDivider.layoutParams as MarginLayoutParams)
            marginParams.marginStart =
                if (value.isNullOrEmpty()) {
                    itemHorizontalPadding * 2 + iconSize
                } else {
                    0
                }
            binding.viewDivider.layoutParams = marginParams

            val defaultTopPadding = DimensionUtils.dpToPx(2)
            val defaultBottomPadding = DimensionUtils.dpToPx(2)
            val largePadding = DimensionUtils.dpToPx(4)

            binding.layoutHeader.setPadding(
                binding.layoutHeader.paddingLeft,
                if (value.isNullOrEmpty()) defaultTopPadding else largePadding,
                binding.layoutHeader.paddingRight,
                if (value.isNullOrEmpty()) defaultBottomPadding else largePadding
            )
        }

    init {
        // Android saves state only for views that have an id, so this view needs one for
        // onSaveInstanceState to take part.
        isSaveEnabled = true
    }

    private fun setHeader(b: Boolean) {
        binding.layoutHeader.visibility = if (b) View.VISIBLE else View.GONE
    }

    fun setHeaderEnabled(b: Boolean) {
        setHeader(b)
    }

    /**
     * Throws a NullPointerException before setItems and IndexOutOfBoundsException for a position
     * outside the list.
     */
    fun getItemAt(position: Int): MenuItem = items!![position]

    /**
     * The JVM name keeps this method apart from the setSelectionListener that the
     * selectionListener property already generates.
     */
    @JvmName("setSelectionListenerCall")
    fun setSelectionListener(listener: ((index: Int) -> Any?)?) {
        selectionListener = listener
    }

    fun setItemKind(itemKind: ItemKind) {
        kind = itemKind
    }

    @JvmName("setTextSizeCall")
    fun setTextSize(size: Float) {
        textSize = size
    }

    @JvmName("setItemHeightCall")
    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    fun setItems(items: List<MenuItem>) {
        this.items = items
    }

    /**
     * Rows are appended without clearing the group, and binding.root is added again each time. A
     * second call therefore adds duplicate rows and fails to attach a root that already has a
     * parent.
     */
    fun buildItems() {
        items?.forEachIndexed { i, it ->
            binding.radioGroup.apply {
                // An item's own kind takes precedence over the section-wide kind.
                val button = when (it.kind ?: kind) {
                    ItemKind.RADIO -> MaterialRadioButton(context, null).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            itemHeight
                        ).apply {
                            marginStart = itemMargin
                            marginEnd = itemMargin
                            // The first row sits flush with the group's top; later rows are spaced
                            // by gap.
                            topMargin = if (i == 0) 0 else gap
                        }

                        setPadding(DimensionUtils.dpToPx(10), paddingTop, paddingRight, paddingBottom)

                        typeface = ResourcesCompat.getFont(context, R.font.e_ink_regular)
                        textSize = this@ControlsSection2.textSize

                        text = it.title
                        maxLines = itemMaxLines
                        ellipsize = TextUtils.TruncateAt.END

                        buttonDrawable = context.getDrawable(R.drawable.es_radio_button)

                        setTextColor(context.getColorFromAttr(R.attr.attr_text_p))
                        // Unchecked buttons are tinted with the accent colour and checked ones
                        // with gray_0.
                        buttonTintList = ColorStateList(
                            arrayOf(
                                intArrayOf(-android.R.attr.state_checked),
                                intArrayOf(android.R.attr.state_checked)
                            ), intArrayOf(
                                context.getColorFromAttr(R.attr.attr_accent),
                                context.getColorFromAttr(R.attr.attr_gray_0)
                            )
                        )
                    }

                    // The row is still a radio button, so it stays exclusive within the group, but
                    // its button drawable is removed below so it looks like a plain row.
                    ItemKind.ITEM -> MaterialRadioButton(context, null).apply {
                        // An item height above zero overrides the section's itemHeight.
                        layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                if (it.height > 0) it.height else itemHeight,
                            ).apply {
                                topMargin = if (i == 0) 0 else gap
                            }

                        // Leave room for an icon loaded from a URL
                        val startPadding = if (it.iconUrl != null) {
                            // This space is kept for the icon until the image arrives. With
                            // defaults of 12 dp padding and a 12 dp icon it is 12 + 12 + 12 = 36
                            // dp. The item's iconSize wins when it is above zero.
                            itemHorizontalPadding + DimensionUtils.dpToPx(12) +
                                (if (it.iconSize > 0) it.iconSize else this@ControlsSection2.iconSize)
                        } else {
                            itemHorizontalPadding
                        }

                        setPadding(
                            startPadding,
                            paddingTop,
                            itemHorizontalPadding,
                            paddingBottom
                        )

                        typeface = ResourcesCompat.getFont(context, R.font.e_ink_regular)
                        textSize = this@ControlsSection2.textSize
                        text = it.title
                        buttonDrawable = null
                        // A disabled row cannot be checked, so it never reaches the selection
                        // listener.
                        isEnabled = it.enabled
                        maxLines = itemMaxLines

                        ellipsize = TextUtils.TruncateAt.END

                        var startDrawable: Drawable? = null
                        var endDrawable: Drawable? = null

                        // Reset here; only a drawable icon sets a 12 dp gap, and a URL icon
                        // computes its own gap later.
                        compoundDrawablePadding = 0

                        // The badge is drawn at the end. The end padding grows by the badge's text
                        // width so the title ellipsizes before the badge instead of running under
                        // it.
                        if (it.badge != null) {
                            val option = it.badge!!
                            val optionColor = it.badgeColor ?:  context.getColorFromAttr(R.attr.attr_accent)

                            endDrawable = TextBadgeDrawable(
                                option,
                                optionColor,
                                ResourcesCompat.getFont(context, R.font.e_ink_regular),
                                Paint.Align.LEFT
                            )

                            setPadding(
                                paddingLeft,
                                paddingTop,
                                itemHorizontalPadding + endDrawable.textWidth,
                                paddingBottom
                            )

                            setCompoundDrawables(
                                null,
                                null,
                                endDrawable,
                                null
                            )
                        }


                        // A drawable resource takes precedence over iconUrl. mutate() keeps the
                        // tint and alpha set here from changing other users of the same resource.
                        if (it.icon != null) {
                            startDrawable = context.getDrawable(it.icon!!)?.mutate()?.apply {
                                // The bounds always use the section's iconSize, even where the
                                // item sets its own iconSize for the reserved space.
                                setBounds(0, 0, this@ControlsSection2.iconSize, this@ControlsSection2.iconSize)
                            }?.apply {
                                if (this@ControlsSection2.iconTintEnabled) {
                                    setTint(
                                        context.getColorFromAttr(R.attr.attr_accent)
                                    )
                                }
                            }

                            compoundDrawablePadding = DimensionUtils.dpToPx(12)
                            // Disabled rows draw the icon at alpha 127, since 255 * 0.5 = 127.5 is
                            // truncated; enabled rows use 255.
                            startDrawable?.alpha = (255 * if (it.enabled) 1f else 0.5f).toInt()

                            // endDrawable is passed again so that a badge set above is kept.
                            setCompoundDrawables(
                                startDrawable,
                                null,
                                endDrawable,
                                null
                            )
                        } else if (it.iconUrl != null) {
                            // Glide is bound to this view's lifecycle and loads asynchronously.
                            // Until onResourceReady runs, the row shows only the empty start
                            // space.
                            Glide.with(this@ControlsSection2)
                                .asBitmap()
                                .load(it.iconUrl)
                                .into(
                                    object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            startDrawable = resource.toDrawable(context.resources).apply {
                                                setBounds(0, 0, this@ControlsSection2.iconSize, this@ControlsSection2.iconSize)
                                            }

                                            // Uses the same enabled and disabled alpha rule as
                                            // drawable icons.
                                            startDrawable?.alpha = (255 * if (it.enabled) 1f else 0.5f).toInt()

                                            // Draw the icon inside the reserved start space so the text stays in place.
                                            setPadding(itemHorizontalPadding, paddingTop, paddingRight, paddingBottom)
                                            // This gap keeps the text where startPadding put it.
                                            // With 36 dp reserved, 12 dp padding and a 12 dp icon,
                                            // the gap is 36 - 12 - 12 = 12 dp, so the text still
                                            // starts at 12 + 12 + 12 = 36 dp.
                                            compoundDrawablePadding =
                                                startPadding - itemHorizontalPadding - this@ControlsSection2.iconSize

                                            // The lambda captures the endDrawable variable, so a
                                            // badge built earlier in this row is kept when the
                                            // icon arrives.
                                            setCompoundDrawables(
                                                startDrawable,
                                                null,
                                                endDrawable,
                                                null
                                            )
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    }
                                )
                        }

                        // A disabled row uses the same colour at half alpha, for example the
                        // item's textColor with alpha 127.
                        val baseColor = it.textColor ?: context.getColorFromAttr(R.attr.attr_text_p)
                        setTextColor(
                            ColorUtils.setAlphaComponent(baseColor, (255 * if (it.enabled) 1f else 0.5f).toInt())
                        )

                        setBackgroundResource(R.drawable.radio_selector)
                    }
                }

                // RadioGroup gives a generated id to each child added without one. The change
                // listener below relies on that id to find the child.
                addView(button)
            }
        }

        (binding.radioGroup.getChildAt(selected) as? RadioButton)?.isChecked = true

        // The listener is attached after the initial check, so the preselected row does not fire
        // selectionListener during the build. The id is mapped back to a position. If the group is
        // cleared, checkedId is -1, findViewById returns null and the index becomes -1.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val index = group.indexOfChild(group.findViewById(checkedId))
            selected = index
            selectionListener?.invoke(index)
        }

        // The root is attached last, so the view shows fully built rows.
        addView(binding.root)
    }

    /**
     * The chosen index is stored in the state's scrollPosition field.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState: Parcelable? = super.onSaveInstanceState()
        val ss = ControlsSectionSavedState(superState)
        ss.scrollPosition = selected
        return ss
    }

    /**
     * Only stores the index. It is checked on screen only if this is called before buildItems.
     */
    fun setCurrentItem(position: Int) {
        selected = position
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State from another class is passed straight to the superclass.
        if (state !is ControlsSectionSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val ss = state as ControlsSectionSavedState
        super.onRestoreInstanceState(ss.superState)
        // If the rows already exist, checking the restored child fires the group listener and so
        // selectionListener. Before buildItems the child is null, so only the field changes and
        // buildItems checks it later.
        if (selected != ss.scrollPosition) {
            selected = ss.scrollPosition

            (binding.radioGroup.getChildAt(selected) as? RadioButton)?.isChecked = true
        }
    }
}
