package app.media.viewer

import ru.zenvavo.ui.preview.image.ImageViewerActivity

class ActivityValueGetter(
	private val activity: ImageViewerActivity,
	private val switchProgressVisible: Int,
) : () -> Any {

	/**
	 * Any value other than 0 or 1 falls through to T().
	 */
	override fun invoke(): Any = when (switchProgressVisible) {
		0 -> activity.S()
		1 -> activity.q0()
		else -> activity.T()
	}
}
