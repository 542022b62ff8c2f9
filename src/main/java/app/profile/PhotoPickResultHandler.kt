/*
 * Handles picker and cropper results for the profile editor, chosen by caseIndex. Cases 1 and 2
 * receive a picked Uri and launch the fragment's avatar or cover crop contract with fixed sizes.
 * Case 0 and the default case receive the CropResult, store the cropped Uri on userCopy as
 * background or avatar, and refresh that view. Animated avatars skip cropping and are stored as
 * picked.
 */
package app.profile

import fragment.avatar2
import fragment.background2
import androidx.activity.result.ActivityResultCallback
import android.net.Uri
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView.CropResult
import app.notice.ToastFactory
import app.ui.util.AppUtils
import app.util6.CommonUtils
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.canhub.cropper.CropImageOptions

class PhotoPickResultHandler(private val fragment: ProfileFragment, private val caseIndex: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (caseIndex) {
            0 -> {
                val r = result as CropResult
                if (r.error == null) {
                    fragment.userCopy?.background2 = r.uri.toString()
                    fragment.updateCover()
                } else {
                    // A null error message falls back to the fixed text; messages starting with
                    // "crop:" (case-sensitive) produce no toast.
                    val err = r.error?.message ?: "Ошибка при загрузке"
                    if (!err.startsWith("crop:", false)) AppUtils.showFragmentToast(
                        fragment, ToastFactory.create(
                            err
                        )
                    )
                }
            }

            1 -> {
                val u = result as Uri?
                if (u != null) {
                    try {
                        // Only the header is read to detect the type, and use closes the stream on
                        // every exit. If opening or reading throws, a toast is shown and the
                        // method returns without cropping.
                        fragment.requireContext().contentResolver.openInputStream(u)?.use { input ->
                            val detected = CommonUtils.detectImageType(input)
                            if (detected == ImageType.ANIMATED_WEBP || detected == ImageType.GIF) {
                                fragment.userCopy?.avatar2 = u.toString()
                                fragment.updateAvatar()
                                // Returning from inside use still closes the stream. GIF and
                                // animated WebP avatars are stored uncropped; any other type, or a
                                // null stream, falls through to the cropper.
                                return
                            }
                        }
                    } catch (e: Throwable) {
                        AppUtils.showFragmentToast(
                            fragment, ToastFactory.create(
                                "Файл не найден."
                            )
                        )
                        return
                    }
                    // The avatar crop is a fixed 1:1 square with a requested output of 140 by 140.
                    val options = CropImageOptions().apply {
                        aspectRatioX = 140
                        aspectRatioY = 140
                        outputRequestWidth = 140
                        outputRequestHeight = 140
                        fixAspectRatio = true
                        autoZoomEnabled = true
                    }
                    fragment.avatarPicker.launch(CropImageContractOptions(u, options))
                }
            }

            2 -> {
                val u = result as Uri?
                if (u != null) {
                    val options = CropImageOptions().apply {
                        // The cover crop is fixed at 1450:540, about 2.69:1, with a requested
                        // output of 1450 by 540.
                        aspectRatioX = 1450
                        aspectRatioY = 540
                        outputRequestWidth = 1450
                        outputRequestHeight = 540
                        fixAspectRatio = true
                        autoZoomEnabled = true
                    }
                    fragment.coverPicker.launch(CropImageContractOptions(u, options))
                }
            }

            else -> {
                val r = result as CropResult
                if (r.error == null) {
                    fragment.userCopy?.avatar2 = r.uri.toString()
                    fragment.updateAvatar()
                } else {
                    val err = r.error?.message ?: "Ошибка при загрузке"
                    if (!err.startsWith("crop:", false)) AppUtils.showFragmentToast(
                        fragment, ToastFactory.create(
                            err
                        )
                    )
                }
            }
        }
    }

}
