package app.media.ui

import android.view.MotionEvent
import android.view.View
import androidx.core.view.updatePadding
import com.skydoves.balloon.Balloon
import app.db.DelegateLambda
import app.download.adapter.ActiveDownloadViewHolder
import app.download4.LibrarySearchFragment
import app.editor.AttachmentView
import app.notes.NotesFragment
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.widgets.color.ColorPickerView

/**
 * Library-internal copies: the ActionDispatcher kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class ActionDispatcherLibraryCopies(val kind: Int, val target: Any) : Function2<Any?, Any?, Unit> {

    fun actionDispatcherKind1(p1: Any?, p2: Any?) {
        when (kind) {
            // toInt truncates toward zero; 12.7f becomes 12.
            1 -> (target as ColorPickerView).updateColor((p1 as Float).toInt())
        }
    }

    fun actionDispatcherKind2(p1: Any?, p2: Any?) {
        when (kind) {
            2 -> (target as DelegateLambda).invoke(p2 as AttachmentView)
        }
    }

    fun actionDispatcherKind3(p1: Any?, p2: Any?) {
        when (kind) {
            3 -> {
                p1 as View
                p2 as MotionEvent
                val ref = target as Ref.ObjectRef<Balloon?>
                // A null element dismisses nothing.
                ref.element?.dismiss()
            }
        }
    }

}
