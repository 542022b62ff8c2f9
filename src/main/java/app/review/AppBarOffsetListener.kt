package app.review

import com.google.android.material.appbar.AppBarLayout
import databinding.ContentBinding

/** Fades the toolbar background in over the first 14% of the app bar's scroll range. */
class AppBarOffsetListener(
    private val binding: ContentBinding
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * With totalScrollRange 500 the fade spans 70 px, and offset 35 gives 35 / 70 * 255 ≈ 127. The
     * result is clamped to 0..255.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        binding.toolbar.background.alpha =
            com.bumptech.glide.d_2.k(
                Math.abs(verticalOffset) / (binding.appBar.totalScrollRange * 0.14f) * 255,
                0f,
                255f
            ).toInt()
    }
}
