package app.media.viewer

import androidx.viewbinding.ViewBinding
import app.ui.binding.ReaderPagerBinding
import app.ui.click.ReaderDelegationAdapter
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/** The viewer's page list (pager) adapter; null once the pager has none. */
val ImageViewerActivity.primaryAdapter: ReaderDelegationAdapter?
	get() = (binding as ReaderPagerBinding).pager.adapter as ReaderDelegationAdapter?

/** The viewer's thumbnail strip adapter; null once the strip has none. */
val ImageViewerActivity.secondaryAdapter: ReaderDelegationAdapter?
	get() = (binding as ReaderPagerBinding).recyclerView.adapter as ReaderDelegationAdapter?

/** The viewer's thumbnail strip; the viewer's binding is always a [ReaderPagerBinding]. */
val ViewBinding.recyclerView
	get() = (this as ReaderPagerBinding).recyclerView

/** Number of images (covers) the viewer shows. */
val MediaViewerViewModel.imageCount: Int
	get() = coverCount

/** Before a new page list is shown, the counter follows the current image count. */
fun ImageViewerActivity.prepareImageList() {
	updateCounter()
}

/** Hands [items] to the adapter's differ; [callback] runs once they are committed. */
@Suppress("UNCHECKED_CAST")
fun ReaderDelegationAdapter.submitList(items: List<*>, callback: Runnable) {
	setItems(items as List<Any>, callback)
}

/**
 * Runs after a new list is committed and keeps the current image in view: kind 0 sets the pager
 * to it, any other kind scrolls the thumbnail strip to it.
 */
class SubmitListCallback(
	private val activity: ImageViewerActivity,
	private val kind: Int,
) : Runnable {
	override fun run() {
		when (kind) {
			0 -> (activity.binding as ReaderPagerBinding).pager.setCurrentItem(activity.viewModel.position, false)
			else -> activity.scrollToPage(activity.viewModel.position, false)
		}
	}
}
