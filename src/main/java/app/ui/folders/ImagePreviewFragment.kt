/*
 * Sets up an image preview page. The root is padded for display cutouts. The back button shows
 * only when the "backButton" argument is true, and it is hidden when the argument is missing. The
 * button and the whole layout both scale on press and pass their clicks to NavClickHandler, with
 * kind 0 and 1.
 */
package app.ui.folders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.ui.animation.bindAnimScale
import ui.base.BaseFragment
import app.ui.binding.ImagePreviewBinding
import com.bumptech.glide.Glide

class ImagePreviewFragment : BaseFragment<ImagePreviewBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImagePreviewBinding {
        return ImagePreviewBinding.inflate(inflater, container, false)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val isBackButtonEnabled = arguments?.getBoolean("backButton") ?: false
        binding.root.applyInsets {
            // The bitwise test pads only for insets whose type includes the display cutout; the
            // bottom padding is left as it was.
            if (it.type and WindowInsetsCompat.Type.displayCutout() > 0) {
                binding.root.updatePadding(
                    left = it.insets.left,
                    top = it.insets.top,
                    right = it.insets.right,
                )
            }
        }
        binding.layout.bindAnimScale(0.96f)
        binding.button.bindAnimScale(0.96f)
        binding.button.isVisible = isBackButtonEnabled
        val context = requireActivity()
        Glide.with(context).asGif().into(binding.image)
        binding.button.setOnClickListener(NavClickHandler(this, 0))
        binding.layout.setOnClickListener(NavClickHandler(this, 1))
    }
}
