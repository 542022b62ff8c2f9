/*
 * On any dialog button press, passes the picker's current value to confirm, whichever button was
 * pressed.
 */
package app.catalog.filter

import android.content.DialogInterface
import android.widget.NumberPicker

class NumberPickerConfirmListener(
    val confirm: (Int) -> Unit, val numberPicker: NumberPicker
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        confirm.invoke(numberPicker.value)
    }

}
