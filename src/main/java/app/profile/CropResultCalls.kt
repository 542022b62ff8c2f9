package app.profile

import com.canhub.cropper.CropImageView

/** The cropped image's content URI, as the editor reads it. */
val CropImageView.CropResult.uri get() = uriContent
