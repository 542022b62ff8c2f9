package app.ui.colorpicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.thread.DimensionUtils

/**
 * Picks a folder colour from a palette. Arguments "color" and "textColor" are the current pair; the
 * chosen colour and a readable text colour for it (black on light colours, white on dark ones) go back
 * as the fragment result "color_picker_request" ("color", "textColor").
 */
class ColorPickerDialog() : DialogFragment() {

    /** The form the folder editor builds it with; the context is taken when the dialog is shown. */
    constructor(context: Context) : this()

    /** Called with the chosen colour before the result is set (the book reader settings take it this way). */
    var onColorSelected: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val current = arguments?.getInt("color", Color.TRANSPARENT) ?: Color.TRANSPARENT
        val grid = GridLayout(context).apply {
            columnCount = 5
            val padding = DimensionUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
        }
        for (color in PALETTE) {
            val size = DimensionUtils.dpToPx(40)
            val swatch = View(context).apply {
                layoutParams = GridLayout.LayoutParams().apply {
                    width = size
                    height = size
                    val margin = DimensionUtils.dpToPx(6)
                    setMargins(margin, margin, margin, margin)
                }
                setBackgroundColor(color)
                // The current colour is drawn a little smaller, so it stands out.
                if (color == current) {
                    scaleX = 0.8f
                    scaleY = 0.8f
                }
                setOnClickListener { pick(color) }
            }
            grid.addView(swatch)
        }
        return MaterialAlertDialogBuilder(context).setView(grid).create()
    }

    private fun pick(color: Int) {
        val textColor = if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE
        onColorSelected?.invoke(color)
        parentFragmentManager.setFragmentResult("color_picker_request", bundleOf("color" to color, "textColor" to textColor))
        dismiss()
    }

    private companion object {
        val PALETTE = intArrayOf(
            0xFFE53935.toInt(), 0xFFD81B60.toInt(), 0xFF8E24AA.toInt(), 0xFF5E35B1.toInt(), 0xFF3949AB.toInt(),
            0xFF1E88E5.toInt(), 0xFF039BE5.toInt(), 0xFF00ACC1.toInt(), 0xFF00897B.toInt(), 0xFF43A047.toInt(),
            0xFF7CB342.toInt(), 0xFFC0CA33.toInt(), 0xFFFDD835.toInt(), 0xFFFFB300.toInt(), 0xFFFB8C00.toInt(),
            0xFFF4511E.toInt(), 0xFF6D4C41.toInt(), 0xFF757575.toInt(), 0xFF546E7A.toInt(), 0xFFFFFFFF.toInt(),
        )
    }
}
