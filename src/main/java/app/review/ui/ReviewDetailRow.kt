/*
 * Builds one horizontal criteria row for the criteria screen: a tinted dot, an outlined button
 * showing the chosen value, a name, and for custom rows a delete button. Custom rows get an
 * editable name whose trimmed text is written back to title on every change, while fixed rows show
 * title as read-only text. Tapping the value button hands the row to the screen's bottom sheet,
 * and the delete button hands it to the screen's removeCriteriaRow. Every size is a dp amount
 * multiplied by the system display density.
 */
package app.review.ui

import ru.zenvavo.R
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.work.data.ThemeAttrs
import views.withAlpha
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * title and value are public mutable state that the screen can read back; custom decides both the
 * layout built in init and whether the row can be renamed or deleted.
 */
class ReviewDetailRow(
    val screen: CriteriaFragment, context: Context, var title: String?,
    var value: String, var custom:Boolean
) : LinearLayout(context) {
    /**
     * Assigned once in init and exposed read-only through valueText.
     */
    private val actionButton: MaterialButton

    /** The chosen value (the name the value picker writes it under). */
    var selectedValue: String
        get() = value
        set(v) {
            // Writes through to value only; nothing here touches the button's text.
            value = v
        }

    /** The button that shows the value. */
    val valueText: MaterialButton
        get() = actionButton

    init {
        // Children are added left to right in this order: dot, value button, name, then the
        // optional delete button.
        orientation = HORIZONTAL
        
        val dotView = ImageView(screen.requireContext()).apply {
            // 15 dp converted with the system density and truncated; at density 2.75 this gives 41
            // px.
            val dotSize = (15 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams = LayoutParams(dotSize, dotSize).apply {
                marginEnd = (10 * Resources.getSystem().displayMetrics.density).toInt()
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.ic_dot)
            // Fixed tint, not resolved from the theme like the other colors in this row.
            imageTintList = ColorStateList.valueOf(0xffffb656.toInt())
        }
        addView(dotView)
        
        actionButton = MaterialButton(screen.requireContext(), null).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
            // Zero minimums and zero insets drop MaterialButton's default sizing, so the button
            // hugs its text and fills the row height.
            minWidth = 0
            minHeight = 0
            val horizontalPadding = (2 * Resources.getSystem().displayMetrics.density).toInt()
            val verticalPadding = (5 * Resources.getSystem().displayMetrics.density).toInt()
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
            icon = screen.requireContext().getDrawable(R.drawable.arrow_down)
            // Transparent fill, a null ripple and no state animator remove the default filled look
            // and press animation, leaving only the stroke as the outline.
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            rippleColor = null
            stateListAnimator = null
            
            insetTop = 0
            insetBottom = 0
            // Puts the arrow icon after the text, 12 dp away from it.
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconPadding = (12 * Resources.getSystem().displayMetrics.density).toInt()
            
            val iconSize = (14 * Resources.getSystem().displayMetrics.density).toInt()
            this.iconSize = iconSize
            
            letterSpacing = 0f
            isAllCaps = false
            text = value
            textSize = 14f

            strokeColor = ColorStateList.valueOf(
                ThemeAttrs.resolveColor(screen.requireContext(), R.attr.mainBorderColor)
            )
            val strokeWidthPx = (1 * Resources.getSystem().displayMetrics.density)
            // toInt truncates: at density 1.5 the 1.5 px stroke becomes 1 px.
            strokeWidth = strokeWidthPx.toInt()

            if (custom) {
                // Only the left corners are rounded, the name field continues on the right
                val radius = 6 * Resources.getSystem().displayMetrics.density
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    .build()
            } else {
                // Fixed rows have no name field joined on the right, so all four corners get the 6
                // dp radius.
                val radius = 6 * Resources.getSystem().displayMetrics.density
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(radius)
                    .build()
            }
            
            // Passes the whole row, not just its value, to the screen's bottom sheet.
            setOnClickListener {
                screen.showMaskManagerBottomSheet(this@ReviewDetailRow)
            }
            
            // Called last, after the default ripple and animator were cleared above.
            addRippleEffect()
        }
        addView(actionButton)

        val nameView = (
            if (custom) {
                // Width 0 with weight 1 makes the editable name take all the width left over by
                // the dot, the value button and the delete button.
                EditText(screen.requireContext()).apply {
                    layoutParams = LayoutParams(
                        0,
                        (32 * Resources.getSystem().displayMetrics.density).toInt()
                    ).apply {
                        weight = 1f
                        marginEnd = (10 * Resources.getSystem().displayMetrics.density).toInt()
                    }
                    minWidth = 0
                    minHeight = 0

                    // The bottom-border drawable replaces the default EditText background.
                    background = screen.requireContext().getDrawable(R.drawable.border_bottom)
                    
                    hint = screen.getString(R.string.criteria_name_hint)
                    // A null title leaves the field empty so the hint shows.
                    setText(title)
                    setHintTextColor(
                        ThemeAttrs.resolveColor(screen.requireContext(), R.attr.secondaryTextColor)
                    )
                    
                    val horizontalPadding = (12 * Resources.getSystem().displayMetrics.density).toInt()
                    val verticalPadding = (5 * Resources.getSystem().displayMetrics.density).toInt()
                    setPadding(
                        horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding
                    )
                    
                    textSize = 14f
                    
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            // Runs after every edit, so title always holds the trimmed current
                            // text; a null Editable yields an empty string.
                            this@ReviewDetailRow.title = s?.toString()?.trim() ?: ""
                        }
                    })
                }

            } else {
                // Fixed rows size the name to its content and cannot be edited.
                TextView(screen.requireContext()).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        (32 * Resources.getSystem().displayMetrics.density).toInt()
                    )
                    minWidth = 0
                    minHeight = 0

                    val horizontalPadding = (12 * Resources.getSystem().displayMetrics.density).toInt()
                    val verticalPadding = (5 * Resources.getSystem().displayMetrics.density).toInt()
                    setPadding(
                        horizontalPadding,
                        verticalPadding,
                        horizontalPadding,
                        verticalPadding
                    )

                    typeface = ResourcesCompat.getFont(context, R.font.error)
                    
                    text = title
                    
                    textSize = 14f
                }

            }
        )
        addView(nameView)

        // Only custom rows can be deleted; fixed rows end after the name.
        if (custom) {
            val deleteButton = MaterialButton(screen.requireContext(), null).apply {
                layoutParams = LayoutParams(
                    (32 * Resources.getSystem().displayMetrics.density).toInt(),
                    LayoutParams.MATCH_PARENT
                )
                minWidth = 0
                minHeight = 0
                icon = screen.requireContext().getDrawable(R.drawable.ic_erase)
                iconTint = ColorStateList.valueOf(
                    ThemeAttrs.resolveColor(screen.requireContext(), R.attr.mainColor)
                )
                backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                rippleColor = null
                stateListAnimator = null

                insetTop = 0
                insetBottom = 0
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                iconPadding = 0
                iconSize = (14 * Resources.getSystem().displayMetrics.density).toInt()
                cornerRadius = (6 * Resources.getSystem().displayMetrics.density).toInt()

                addRippleEffect(
                    color = withAlpha(
                        ThemeAttrs.resolveColor(screen.requireContext(), R.attr.mainColor),
                        25
                    )
                )
                setOnClickListener {
                    // Hands the row itself to the screen's removeCriteriaRow.
                    screen.removeCriteriaRow(this@ReviewDetailRow)
                }
            }
            addView(deleteButton)
        }
    }
}
