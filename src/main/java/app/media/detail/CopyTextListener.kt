/*
 * Click listener that copies one name text from the title-names sheet binding to the clipboard,
 * chosen by a fixed index.
 */
package app.media.detail

import android.view.View
import app.ui.binding.TitleNamesSheetBinding
import app.util2.AppUtils

class CopyTextListener(private val binding: TitleNamesSheetBinding, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 picks rusNameText, 1 picks nameText, and any other value picks engNameText.
        val text = when (index) {
            0 -> binding.rusNameText.text
            1 -> binding.nameText.text
            else -> binding.engNameText.text
        }
        AppUtils.copyToClipboard(text)
    }
}
