package app.review.ui

import app.ui.binding.ReviewEditorBinding
import org.json.JSONObject

internal class ParseAndSetRunnable(
	private val fragment: ReviewEditorFragment,
	private val json: JSONObject,
	private val binding: ReviewEditorBinding,
	private val type: Int
) : Runnable {
	override fun run() {
		when (type) {
			0 -> {
				// formatter must be set when this runs or the !! throws. A null parse result
				// leaves the text unchanged.
				val format = fragment.formatter!!;
				val formatted = format.fromJson(json)
				if (formatted != null) {
					val format = fragment.formatter!!
					binding.textView.applyFormat(formatted, format)
				}
			}

			else -> {
				val format = fragment.formatter!!;
				val formatted = format.fromJson(json)
				if (formatted != null) {
					val format = fragment.formatter!!
					binding.textView.applyFormat(formatted, format)
				}
			}
		}
	}
}
