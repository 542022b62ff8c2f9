package app.picker

import androidx.activity.result.contract.ActivityResultContracts

/**
 * The image picker of the editors: several still images from the system photo picker (input a
 * PickVisualMediaRequest, output the picked Uris, empty when cancelled). [kind] is the contract
 * id the callers pass.
 */
class PickImagesContract(kind: Int) : ActivityResultContracts.PickMultipleVisualMedia()
