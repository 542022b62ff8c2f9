package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions

/**
 * The activity-result contracts of the profile editor; [kind] picks one. 0: crop an image
 * (input CropImageContractOptions, output the CropImageView.CropResult); 3: run an image-picker
 * Intent (output the picked image's Uri, null when cancelled).
 */
class ResultContract(private val kind: Int) : ActivityResultContract<Any?, Any?>() {

    private val crop by lazy { CropImageContract() }

    override fun createIntent(context: Context, input: Any?): Intent = when (kind) {
        0 -> crop.createIntent(context, input as CropImageContractOptions)
        else -> input as Intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = when (kind) {
        0 -> crop.parseResult(resultCode, intent)
        else -> if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
