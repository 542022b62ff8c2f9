/*
 * Builds a collapsible navigation section in code: a header row with a title and an arrow, and
 * below it a container of menu rows. Tapping the header goes to SectionClickListener. The expanded
 * property shows or hides the container with an animation and turns the arrow. When the
 * second-level attribute is set, the container holds two layouts, the main menu and a second menu
 * headed by a back button, and animateContainers slides between them; otherwise the rows go
 * straight into the container. Assigning menus or secondMenus rebuilds the matching rows from
 * MenuEntry items through createMenuItemView.
 */
package ru.zenvavo.ui.widgets

import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.animation.ViewAnimations
import app.di.ResourceIds
import app.pages.ui.MenuEntry
import app.pages.ui.SectionClickListener
import menus.MenuSectionListener
import app.ui.click.ClickDispatcher
import app.work.data.ThemeAttrs
import com.google.android.material.button.MaterialButton
import androidx.core.content.res.ResourcesCompat
import ru.zenvavo.R
import util.thread.DimensionUtils

class NavigationCollapseSection : LinearLayout {
    private val titleView: TextView
    /**
     * Holds the menu rows, or the two level layouts. It is created with the class's properties,
     * before the constructor body adds it under the header. It is the only container created with
     * the 6 dp padding.
     */
    val collapsibleContainer: LinearLayout = createContainer(true)
    /**
     * Both level layouts are created on first use. The constructor adds them only when the second
     * level is enabled, and the second one starts hidden so the main menu shows first.
     */
    private val mainContainer = lazy {
        createContainer(false)
    }
    private val secondContainer = lazy {
        createContainer(false).apply { visibility = View.GONE }
    }
    private val mainLayout: LinearLayout
        get() = mainContainer.value
    private val secondLayout: LinearLayout
        get() = secondContainer.value
    private val arrowView: ImageView
    /**
     * Setting a list clears the target layout and adds one row per entry. A null value is stored
     * but leaves the current rows in place. Rows after the first get a 2 dp top margin.
     */
    var menus: List<MenuEntry>? = null
            set(value) {
                field = value
                if (value == null) {
                    return
                }
                val linearLayout: LinearLayout = collapsibleContainer
                val z = this.secondLevelEnabled
                // With the second level, the rows go into mainLayout, so the second level's layout
                // next to it is not cleared.
                if (z) {
                    mainLayout.removeAllViews()
                } else {
                    linearLayout.removeAllViews()
                }
                var index = 0
                for (next in value) {
                    val i2 = index + 1
                    val layout = createMenuItemView(next, index > 0)
                    (if (z) mainLayout
                    else linearLayout)
                        .addView(layout)
                    index = i2
                }
            }
    /**
     * Read once, from attribute index 1 in the constructor. It decides where rows go and whether
     * secondMenus and animateContainers do anything.
     */
    private val secondLevelEnabled: Boolean
    var listener: MenuSectionListener? = null
    /**
     * Ignored, and not even stored, when the second level is off. Otherwise the second layout is
     * rebuilt: a new back button first, then one row per entry. A null value leaves just the back
     * button.
     */
    var secondMenus: List<MenuEntry>? = null
        set(value) {
            if (!this.secondLevelEnabled) {
                return
            }
            field = value
            this.secondLayout.removeAllViews()
            // backButton builds a new button on every read, so each rebuild gets its own button.
            this.secondLayout.addView(this.backButton)
            if (value != null) {
                var i = 0
                for (next in value) {
                    val i3 = i + 1
                    val entry = next

                    this.secondLayout.addView(
                        createMenuItemView(
                            entry,
                            i > 0
                        )
                    )
                    i = i3
                }
            }
        }


    /**
     * Compares the value with the container's actual visibility rather than the stored field. A
     * value that already matches does nothing: no animation and no arrow turn.
     */
    var expanded: Boolean = true
        set(value) {
            val linearLayout = this.collapsibleContainer
            if ((linearLayout.visibility == View.VISIBLE) != value) {
                field = value
                linearLayout.visibility = (if (value) View.VISIBLE else View.GONE)
                linearLayout.clearAnimation()
                // The animation resource is chosen by the new visibility, one for showing and one
                // for hiding. The arrow then turns to 180 degrees when open and 0 when closed,
                // over 200 ms.
                linearLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        this.context,
                        (if (linearLayout.visibility == View.VISIBLE) 2130772025 else 2130772027)
                    ))
                (arrowView as View?)
                    ?.clearAnimation()
                (arrowView as View?)
                    ?.animate()
                    ?.rotation(
                        if (linearLayout
                            .visibility == View.VISIBLE
                        ) 180f
                        else 0f
                    )
                    ?.setDuration(200L)
                    ?.setInterpolator(com.google.android.material.animation.AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
                    ?.start()
            }
        }

    /**
     * Builds a fresh full-width, 32 dp high button on each read: transparent ripple and
     * background, no insets or press animation, 6 dp corners and a 12 dp theme-tinted icon. A tap
     * goes to SectionClickListener with 0.
     */
    private val backButton: MaterialButton
        get() {
            val materialButton = MaterialButton(this.context, null as AttributeSet?)
            materialButton.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, DimensionUtils.dipToPxInt(materialButton.context, 32)
            )
            materialButton.setRippleColor(ColorStateList.valueOf(0))
            materialButton.setBackgroundTintList(ColorStateList.valueOf(0))
            materialButton.setInsetBottom(0)
            materialButton.setInsetTop(0)
            materialButton.setCornerRadius(DimensionUtils.dipToPxInt(materialButton.context, 6))
            materialButton.setStateListAnimator(null as StateListAnimator?)
            materialButton.setIconResource(2131231004)
            materialButton.setIconSize(DimensionUtils.dipToPxInt(materialButton.context, 12))
            materialButton.setIconGravity(1)
            materialButton.setIconTint(
                ColorStateList.valueOf(
                    ThemeAttrs.resolveColor(
                        materialButton.context,
                        2130969986
                    )
                )
            )
            ViewAnimations.applyStyle(
                materialButton as View,
                0.0f,
                null as Long?,
                7
            )
            materialButton.setOnClickListener(SectionClickListener(this, 0))
            return materialButton
        }

    /**
     * Returns a full-width vertical layout that wraps its content; z true adds 6 dp of padding on
     * every side.
     */
    fun createContainer(z: Boolean): LinearLayout {
        val linearLayout = LinearLayout(this.context)
        linearLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        linearLayout.orientation = LinearLayout.VERTICAL
        if (z) {
            linearLayout.setPadding(
                DimensionUtils.dipToPxInt(linearLayout.context, 6),
                DimensionUtils.dipToPxInt(linearLayout.context, 6),
                DimensionUtils.dipToPxInt(linearLayout.context, 6),
                DimensionUtils.dipToPxInt(linearLayout.context, 6)
            )
        }
        return linearLayout
    }

    /**
     * The attributes are read before any view is built. The expanded value is applied only after
     * the header and container exist, because its setter touches both.
     */
    constructor(context: Context, attrSet: AttributeSet?) : super(context, attrSet) {
        super.setOrientation(LinearLayout.VERTICAL)
        val attributes = context.obtainStyledAttributes(
            attrSet,
            ResourceIds.attrGroupH,
            0,
            0
        )
        // Attribute index 1 turns on the second level, index 2 gives the title text and index 0
        // the starting expanded state.
        this.secondLevelEnabled = attributes.getBoolean(1, false)
        val canOpenSubMenu = this.secondLevelEnabled
        val label = attributes.getString(2)
        // A width of 0 with weight 1 makes the title take all spare width, which pushes the arrow
        // to the row's end.
        titleView = TextView(this.context).apply {
            this.layoutParams =
                LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                    weight = 1.0f
                }
            this.typeface = ResourcesCompat.getFont(
                this.context,
                2131296274
            )
            this.setTextSize(15.0f)
            this.text = label
        }
        // A 14 dp arrow tinted with a colour resolved from the theme.
        arrowView = ImageView(this.context).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                DimensionUtils.dipToPxInt(this.context, 14),
                DimensionUtils.dipToPxInt(this.context, 14)
            )
            this.setImageResource(2131231035)
            this.imageTintList = ColorStateList.valueOf(
                ThemeAttrs.resolveColor(
                    (this.context), 2130969986
                )
            )
        }

        // The header row centres title and arrow vertically, with 18 dp side and 12 dp vertical
        // padding. A tap on it goes to SectionClickListener with 2.
        var linearLayout = LinearLayout(this.context)
        linearLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.setPadding(
            DimensionUtils.dipToPxInt(linearLayout.context, 18),
            DimensionUtils.dipToPxInt(linearLayout.context, 12),
            DimensionUtils.dipToPxInt(linearLayout.context, 18),
            DimensionUtils.dipToPxInt(linearLayout.context, 12)
        )
        linearLayout.addView(titleView)
        linearLayout.addView(arrowView)
        linearLayout.setOnClickListener(SectionClickListener(this, 2))
        addView(linearLayout)
        addView(collapsibleContainer)
        // Both level layouts sit inside the collapsible container, so collapsing hides whichever
        // level is showing.
        if ((canOpenSubMenu)) {
            collapsibleContainer.addView(mainLayout)
            collapsibleContainer.addView(secondLayout)
        }
        // The container starts visible, so true changes nothing in the setter; the arrow's
        // rotation is therefore set directly afterwards to match. False hides the container with
        // its animation.
        this.expanded = attributes.getBoolean(0, true)
        (arrowView as View?)
            ?.setRotation(
                if (collapsibleContainer
                    .visibility == View.VISIBLE
                ) 180f
                else 0f
            )
        // Recycled after the last attribute read.
        attributes.recycle()
    }

    /**
     * Builds one menu row: an optional icon, the title filling the spare width and, when
     * entry.visible is true, a 100 dp trailing button. Rows with z true get a 2 dp top margin. The
     * row height comes from a dimension resource.
     */
    fun createMenuItemView(entry: MenuEntry, z: Boolean): LinearLayout {
        val titleViewMenu = TextView(this.context).apply {
            this.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                weight = 1.0f
            }
            this.setTextSize(14.0f)
            this.text = entry.title
        }

        val layout = LinearLayout(this.context)

        layout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            layout.context.resources.getDimension(2131166188).toInt()
        ).apply {
            this.topMargin = if (z) DimensionUtils.dipToPxInt(layout.context, 2) else 0
        }
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.orientation = LinearLayout.HORIZONTAL
        // Only the start padding becomes 14 dp; the other sides keep their current values.
        layout.setPadding(
            DimensionUtils.dipToPxInt(layout.context, 14),
            layout.paddingTop,
            layout.paddingRight,
            layout.paddingBottom
        )

        // An icon is added only when iconRes is non-null. It is 12.5 dp wide, entry.height tall,
        // and sits 10 dp before the title.
        entry.iconRes?.let {
            ImageView(layout.context).apply {
                layoutParams = LayoutParams(
                    DimensionUtils.dipToPx(context, 12.5f).toInt(),
                    entry.height
                ).apply {
                    marginEnd = DimensionUtils.dipToPxInt(context, 10)
                    topMargin = DimensionUtils.dipToPx(context, 0.5f).toInt()
                }
                setImageResource(it)
                imageTintList = ColorStateList.valueOf(
                    ThemeAttrs.resolveColor(
                        context,
                        2130969986
                    )
                )
            }.let {
                layout.addView(it)
            }
        }
        layout.addView(titleViewMenu)

        // The trailing button is transparent, with no insets or minimum height. Its 12 dp icon is
        // placed by iconGravity 4 with 68 dp of icon padding. A tap on the button goes to
        // SectionClickListener with 1 instead of the row's own listener.
        if (entry.visible) {
            MaterialButton(layout.context, null as AttributeSet?).apply {
                layoutParams = LayoutParams(
                    DimensionUtils.dipToPxInt(context, 100),
                    LayoutParams.MATCH_PARENT
                )
                setRippleColor(ColorStateList.valueOf(0))
                setBackgroundTintList(ColorStateList.valueOf(0))
                setInsetBottom(0)
                setInsetTop(0)
                setMinHeight(0)
                setCornerRadius(DimensionUtils.dipToPxInt(context, 6))
                setStateListAnimator(null as StateListAnimator?)
                setIconResource(2131231034)
                iconSize = DimensionUtils.dipToPxInt(context, 12)
                iconGravity = 4
                iconPadding = DimensionUtils.dipToPxInt(context, 68)
                iconTint = ColorStateList.valueOf(
                    ThemeAttrs.resolveColor(
                        context,
                        2130969986
                    )
                )
            }.let {
                ViewAnimations.applyStyle(
                    (it as View),
                    0.0f,
                    null as Long?,
                    7
                )
                it.setOnClickListener(SectionClickListener(this, 1))
                layout.addView(it)
            }
        }

        // A tap elsewhere on the row sends this entry to ClickDispatcher.
        layout.setOnClickListener(ClickDispatcher(this, 21, entry))
        return layout
    }

    // Switches between the main and the second menu level.
    fun animateContainers(expand: Boolean) {
        // No-op without the second level. Returns when mainLayout's visibility already matches the
        // requested level: expand true shows the second layout, false shows the main one.
        if (!this.secondLevelEnabled) {
            return
        }
        if ((this.mainLayout.visibility == View.VISIBLE) != expand) {
            return
        }
        // Clears any running slide on either layout so the new one replaces it.
        this.mainLayout.clearAnimation()
        this.secondLayout.clearAnimation()
        // Going to the second level, the main layout plays the slide-exit animation and the second
        // plays slide-enter; going back uses two other animation resources. Both use
        // FastOutSlowIn.
        this.mainLayout.startAnimation(
            AnimationUtils.loadAnimation(
                this.context,
                if (expand) R.anim.screen_slide_exit
                else (2130772052)
            ).apply {
                interpolator =
                    FastOutSlowInInterpolator()
            })
        secondLayout.startAnimation(
            AnimationUtils.loadAnimation(
                this.context,
                if (expand) R.anim.screen_slide_enter
                else (2130772057)
            ).apply {
                interpolator =
                    FastOutSlowInInterpolator()
            })
        // The visibilities swap after the animations start. The next call's early-return check
        // reads the mainLayout visibility set here.
        mainLayout.visibility =
            (if (expand) View.GONE else View.VISIBLE)
        secondLayout.visibility =
            (if (expand) View.VISIBLE else View.GONE)
    }
}
