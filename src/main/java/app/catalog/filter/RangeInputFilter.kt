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
        // Accept the edit only if the resulting number can still end between the bounds, whichever order they are in
        try {
            // The candidate is dest with source put in place of the replaced range, so min 0, max 10,
            // dest "1" and source "5" typed at the end give 15 and are rejected.
            val v = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString().toFloat()
            val min = r.filter.minValue!!.toFloat()
            val max = r.filter.maxValue!!.toFloat()
            // A number being typed may still be below the lower bound: the digits typed after it give
            // a value from low to high, so with a range of 1900 to 2025, "2" (2000 to 2999) is kept
            // and "3" (3000 to 3999) is not.
            var low = v
            var high = v
            while (high >= 0f && high < minOf(min, max)) {
                low *= 10
                high = high * 10 + 9
            }
            if ((max > min && min <= high && low <= max) || max <= high && low <= min) {
                return null
            }
        } catch (err: NumberFormatException) {
        }
        // Returning an empty string drops the typed text; unparsable text also ends here.
        return ""
    }
}
