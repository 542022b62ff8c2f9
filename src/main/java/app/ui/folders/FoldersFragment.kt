package app.ui.folders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.download.adapter.InsetsListener
import app.main.events.SessionViewModel
import app.ui.animation.bindAnimScale
import app.ui.binding.NestedScrollBinding
import ui.base.BaseFragment

class FoldersFragment : BaseFragment<NestedScrollBinding>() {
    /**
     * Scoped to the activity, so the busy state is shared with its other fragments.
     */
    private val viewModel: SessionViewModel by activityViewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NestedScrollBinding {
        return NestedScrollBinding.inflate(inflater, container, false)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewModel.isBusy.observe(viewLifecycleOwner, ::setLoading)
        // Kind 25 pads the root below the status bar.
        applyInsets(binding.root, InsetsListener(25, this))

        binding.button.bindAnimScale(0.97f)
        // Type 29 (ClickHandler's FoldersFragment branch) opens the drawer, where the user signs in.
        binding.button.setOnClickListener(app.menus.ClickHandler(29, this))
    }

    /** While busy the page is swapped for the progress indicator. */
    private fun setLoading(isLoading: Boolean) {
        binding.nestedScrollView.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
