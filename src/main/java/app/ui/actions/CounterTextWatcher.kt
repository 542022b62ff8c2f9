package app.ui.actions

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.DialogTextInputBinding

/**
 * Keeps the "<length>/<max>" character counter of a text input dialog up to date.
 */
class CounterTextWatcher(
    private val binding: DialogTextInputBinding,
    private val maxLength: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        binding.characterCount.text = "${s?.length ?: 0}/$maxLength"
    }
}
