/*
 * Handles the source picker's buttons: def 0 only dismisses the sheet, while any other value first
 * calls d_2.V with the sheet's activity, then dismisses.
 */
package app.main.events

import android.view.View
import com.bumptech.glide.d_2

class SourceClickListener(private val sheet: SourcePickerSheet, private val def: Int) : View.OnClickListener {

    override fun onClick(v: View) = when (def) {
        0 -> {
            sheet.dismiss()
        }

        else -> {
            d_2.V(sheet.requireActivity() as androidx.appcompat.app.AppCompatActivity)
            sheet.dismiss()
        }
    }
}
