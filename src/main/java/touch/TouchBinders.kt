package touch

import android.annotation.SuppressLint
import android.view.GestureDetector
import app.lifecycle.collect.BindingViewHolder
import ru.zenvavo.R

/**
 * The holder set-up of the book reader's rows that only take taps, by kind: 17 the blank spacer,
 * as tall as the reader's header, its touches going to the shared [gestureDetector].
 */
class TouchBinders(val kind: Int, val gestureDetector: GestureDetector) : (BindingViewHolder) -> Unit {
    @SuppressLint("ClickableViewAccessibility")
    override fun invoke(holder: BindingViewHolder) {
        when (kind) {
            17 -> {
                val root = holder.binding.root
                root.layoutParams.height = root.resources.getDimensionPixelSize(R.dimen.reader_header_padding)
                root.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                holder.setBind { }
            }
        }
    }
}
