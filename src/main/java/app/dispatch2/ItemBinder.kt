package app.dispatch2

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterViewHolder
import app.ui.binding.TextViewBinding
import comments.html.HtmlRenderer
import app.blockitem.UiInfoBlockItem as NoteHintItem

/**
 * Kind 1 binds a NoteHintItem into TextViewBinding; any other kind binds nothing. A mismatched
 * holder throws ClassCastException; payloads are never read.
 */
class ItemBinder(
  private val holder: AdapterViewHolder<*, *>,
  private val spanner: HtmlRenderer,
  private val kind: Int
) : Function1<List<*>, Unit> {

    override fun invoke(payloads: List<*>) {
        when (kind) {
            1 -> {
                val tvBinding = holder.binding as TextViewBinding
                val textView = tvBinding.root
                // The cast only checks the item type; its value is not used.
                holder.item as NoteHintItem
                textView.text =
                    spanner.parse("После создания заметки, текущий тайтл будет добавлен в ваши закладки")
            }
        }
    }
}
