/*
 * Turns a dialog click into a call on the held function. Mode 0 maps item 0 to CAMERA and any
 * other index to GALLERY, mode 1 runs a Runnable, and other modes invoke the function with null.
 */
package app.cropper

import android.content.DialogInterface
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageActivity.Source as PickSource

class DialogChoiceListener(private val mode: Int, private val fn: Any) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                (fn as BoundFunctionAdapter).invoke(if (i == 0) PickSource.CAMERA else PickSource.GALLERY)
            }
            1 -> (fn as Runnable).run()
            else -> (fn as (Any?) -> Unit).invoke(null)
        }
    }
}
