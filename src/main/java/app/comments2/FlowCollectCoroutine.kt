/*
 * Collects a flow into a DistinctValueCollector, which acts only when a value differs from the one
 * held in a Ref supplied by the caller. Kind 0 treats values as booleans: a false value first puts
 * a single ExpandItem into commentsState, and any change reloads the view model. Other kinds treat
 * values as numbers and rebuild the comments list from the loader's current list, comment and
 * loading flag.
 */
package app.comments2


import ui.comments.ExpandItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.ui.comments.data.model.Comment

suspend fun CoroutineScope.collectFlow(
    flow: Flow<*>,
    ref: Ref.ObjectRef<Any?>,
    owner: CommentsFragment
) {
    // The kind is fixed to 0 here, so collection always takes the boolean branch.
    flow.collect(DistinctValueCollector(this, ref, owner, 0))
}

/**
 * Reacts only to values that differ from the last one seen in [ref].
 */
class DistinctValueCollector(
    scope: CoroutineScope,
    val ref: Ref.ObjectRef<Any?>,
    val owner: CommentsFragment,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val newValue = value
                if (newValue != ref.element) {
                    ref.element = newValue
                    // The value is stored before the cast, so a non-Boolean value throws after ref
                    // has already changed.
                    if (!(ref.element as Boolean)) {
                        val list = listOf(ExpandItem(true))
                        owner.viewModel.commentsState.value = list
                    }
                    owner.viewModel.reload()
                }
            }
            else -> {
                if (value != ref.element) {
                    ref.element = value
                    (value as Number).toInt()
                    val viewModel = owner.viewModel
                    val loader = viewModel.commentsLoader
                    // commentsData holds a pair of a list and a comment; a null pair passes null
                    // for both.
                    val data = loader.commentsData.value as Pair<*, *>?
                    val list = data?.first as List<*>?
                    val data2 = loader.commentsData.value as Pair<*, *>?
                    viewModel.updateCommentsList(list, data2?.second as Comment?, loader.isLoading.value as Boolean?, true)
                }
            }
        }
    }
}
