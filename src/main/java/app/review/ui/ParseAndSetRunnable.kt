/*
 * Builds text formats from the JSON with the fragment's formatter and applies them to one editor
 * view: type 0 goes to reviewContent, any other type to editorInput. A null result from buildSpans
 * leaves the view unchanged, and a null formatter throws when run.
 */
package app.review.ui

import app.ui.binding.CriteriaBinding as ReviewEditorBinding
import app.review.ui.CriteriaFragment as ReviewEditorFragment
import app.model.TextFormat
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
				val format = fragment.formatter!!;
				val formatted = format.buildSpans(json)
				if (formatted != null) {
					val format = fragment.formatter!!
					binding.reviewContent.setFormats(formatted as java.util.AbstractList<TextFormat>, format)
				}
			}

			else -> {
				val format = fragment.formatter!!;
				val formatted = format.buildSpans(json)
				if (formatted != null) {
					val format = fragment.formatter!!
					binding.editorInput.setFormats(formatted as java.util.AbstractList<TextFormat>, format)
				}
			}
		}
	}
}
