package app.catalog.filter

import android.text.InputFilter
import android.text.Spanned
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.catalog.RangeItem

internal class RangeInputFilter(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val r = holder.item as RangeItem
        // If either bound is unset, any input is accepted.
        if (r.filter.minValue == null || r.filter.maxValue == null) {
            return null
        }
        // Accept the edit only if the resulting number lies between the bounds, whichever order they are in
        try {
            // The candidate is dest with source put in place of the replaced range, so min 0, max 10,
            // dest "1" and source "5" typed at the end give 15 and are rejected.
            val v = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString().toFloat()
            val min = r.filter.minValue!!.toFloat()
            val max = r.filter.maxValue!!.toFloat()
            if ((max > min && min <= v && v <= max) || max <= v && v <= min) {
                return null
            }
        } catch (err: NumberFormatException) {
        }
        // Returning an empty string drops the typed text; unparsable text also ends here.
        return ""
    }
}
