package paging

import androidx.viewpager2.widget.ViewPager2
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * Follows the image viewer's pager: the selected page becomes the view model's position, the
 * counter is redrawn and the thumbnail strip scrolls to the same image.
 */
class PageSelectionCallback(private val activity: ImageViewerActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.viewModel.position = position
        activity.updateCounter()
        activity.scrollToPage(position, true)
    }
}
