package app.ui.folders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import app.main.events.SessionViewModel
import app.ui.animation.bindAnimScale
import app.ui.binding.NestedScrollBinding
import com.bumptech.glide.d_2

class FoldersFragment : BaseFolderFragment<NestedScrollBinding>() {
    /**
     * Scoped to the activity, so the busy state is shared with its other fragments.
     */
    private val viewModel: SessionViewModel by activityViewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NestedScrollBinding {
        return NestedScrollBinding.inflate(inflater, container, false)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewModel.isBusy.observe(viewLifecycleOwner, ::setLoading)
        binding.root.applyInsets {
            // Padding changes only when the insets include the display cutout type; bottom padding
            // is never touched.
            if (it.type and WindowInsetsCompat.Type.displayCutout() > 0) {
                binding.root.updatePadding(
                    left = it.insets.left,
                    top = it.insets.top,
                    right = it.insets.right,
                )
            }
        }

        binding.button.bindAnimScale(0.97f)
        binding.button.setOnClickListener {
            // Runs with the activity before closePage, while the fragment is still attached.
            d_2.V(requireActivity())
            closePage()
        }
    }
}
