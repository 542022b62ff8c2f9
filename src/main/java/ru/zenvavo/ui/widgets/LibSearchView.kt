/*
 * Enlarges the search button to 34 dp square and tints it with a theme color as soon as the view
 * is built. setHintTextColor reaches the inner text field by id and sets its hint color, and it
 * does nothing if that field is not found.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils

class LibSearchView(context: Context, attrs: AttributeSet?) : SearchView(context, attrs, 0) {
    init {
        run {
            val searchButton: ImageView = findViewById(2131362771)
            val layoutParams = searchButton.layoutParams
            layoutParams.width = DimensionUtils.dpToPxInt(context, 34)
            layoutParams.height = DimensionUtils.dpToPxInt(context, 34)
            searchButton.imageTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969983))
        }
    }

    fun setHintTextColor(color: Int) {
        val editText = findViewById<EditText>(2131362776)
        if (editText != null) {
            editText.setHintTextColor(color)
        }
    }
}
