package app.media.viewer

import ru.zenvavo.ui.preview.image.ImageViewerActivity

class ActivityValueGetter(
	private val activity: ImageViewerActivity,
	private val switchProgressVisible: Int,
) : () -> Any {

	/**
	 * Any value other than 0 or 1 falls through to the creation extras.
	 */
	override fun invoke(): Any = when (switchProgressVisible) {
		0 -> activity.defaultViewModelProviderFactory
		1 -> activity.viewModelStore
		else -> activity.defaultViewModelCreationExtras
	}
}
