/*
 * Fills one note row's view binding from the holder's current item on every bind: the label, the
 * input hint, the position and text fields, and the delete button's visibility. Payloads are
 * ignored, so each call rebinds everything.
 */
package app.reader.adapter

import android.view.View
import app.ui.binding.ChapterLabelBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import note.NoteItem
import java.util.Locale

// Привязка подписи, подсказки и поля ввода
internal class HintBinder(
    val holder: AdapterDelegateViewBindingViewHolder<NoteItem, ChapterLabelBinding>,
    private val labelRes: Int,
    private val hintRes: Int
) : (List<Any>) -> Unit {

    override fun invoke(payloads: List<Any>) {
        val binding = holder.binding
        binding.label.text = "${holder.getString(labelRes)}:"

        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        val hint = holder.getString(hintRes).lowercase(Locale.ROOT)
        binding.positionInput.hint = "Укажите $hint"
        binding.positionInput.setText(holder.item.position)

        binding.textInput.setText(holder.item.text)

        binding.deleteButton.visibility = if (holder.item.deleteButton) View.VISIBLE else View.GONE
    }
}
