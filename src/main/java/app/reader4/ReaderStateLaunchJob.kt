/*
 * Run from NotesFragmentBase.onCreateView on the view lifecycle. Each time that lifecycle reaches
 * CREATED, a ReaderStateLoader runs over the banner state flow and is cancelled below that state.
 * Every run gets the same Ref holding the restored state.
 */
package app.reader4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import ru.zenvavo.ui.reader.ReaderUIState
import kotlin.jvm.internal.Ref

class ReaderStateLaunchJob(
    val lifecycleOwner: LifecycleOwner,
    val flow: kotlinx.coroutines.flow.MutableStateFlow<*>,
    val result: Ref.ObjectRef<ReaderUIState?>,
    val fragment: NotesFragmentBase<*>,
)
{

    suspend fun run() {
        val state = lifecycleOwner
        val state_ = result
        state.repeatOnLifecycle(
            Lifecycle.State.CREATED
        ) {
            val collect = ReaderStateLoader(flow, null, state_, fragment)
            collect.invoke(this)
        }
    }

}
