/*
 * Completes CropImageActivity's image pick. A usable uri is stored in B and handed to D's async
 * loader when D is non-null. A missing or failed result cancels and finishes the activity.
 */
package app.cropper

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageActivity

/**
 * Mode 0 handles a picked image uri, any other mode the result of taking a picture.
 */
class UriResultCallback(private val activity: CropImageActivity, private val mode: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        when (mode) {
            0 -> {
                // A null uri ends the activity with RESULT_CANCELED.
                val uri = o as Uri?
                if (uri == null) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    activity.B = uri
                    activity.D?.setImageUriAsync(uri)
                }
            }
            else -> {
                val success = o as Boolean
                val latestUri = activity.F
                // The capture result carries only a Boolean, so the image comes from the uri saved
                // in F beforehand. A false result or an unset F cancels the activity.
                if (success && latestUri != null) {
                    activity.B = latestUri
                    activity.D?.setImageUriAsync(latestUri)
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }
        }
    }
}
