package app.controls

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.comments.data.model.Comment

import kotlin.Unit

/**
 * Deletes one comment. On an INFO toast it removes that comment from the loaded list, then sends
 * the toast on. State 0 is the start, 1 waits for the delete and 2 waits for the send.
 */
class RemoveCommentCoroutine(
    @JvmField val viewModel: UserContentViewModel,
    @JvmField val comment: Comment,
    d: Continuation
) : C6.i_2(2, d),
    J6.p_2 {
    @JvmField
    var state: Int = 0

    override fun create(value: Any?, completion: Continuation): Continuation {
        return RemoveCommentCoroutine(viewModel, comment, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation) as RemoveCommentCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = B6.a_2.COROUTINE_SUSPENDED
        val currentState = this.state
        val comment = this.comment
        val viewModel = this.viewModel
        val commentId = comment.b
        val response: Any?
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState != 2) {
                    // Any other state means the coroutine resumed without being started.
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                w6.a_2.f(o)
                return Unit
            }
            w6.a_2.f(o)
            response = o
        } else {
            w6.a_2.f(o)
            val token = I8.e_2.a.c
            this.state = 1
            response = viewModel.repository.b.a(commentId, this, token)
            if (response === suspended) {
                return suspended
            }
        }
        val toast = response as Toast
        if (toast.b == s8.e_2.INFO) {
            // Drop the deleted comment from the loaded list
            val itemsFlow = viewModel.e.a_5
            var expected: Any?
            var items: List<*>?
            do {
                val value = itemsFlow.getValue()
                expected = value
                items = value as List<*>?
                var foundIndex: Int?
                if (items != null) {
                    val iterator = items.iterator()
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if ((iterator.next() as S9.a_2).a.b == commentId) {
                            break
                        }
                        index++
                    }
                    foundIndex = index
                    if (foundIndex == -1) {
                        foundIndex = null
                    }
                } else {
                    foundIndex = null
                }
                if (foundIndex != null) {
                    // The removal happens on a copy, so the list other readers hold stays
                    // unchanged.
                    val copy = x6.i_2.W0(items as Collection<*>)
                    items = copy
                    copy.removeAt(foundIndex)
                }
            } while (!itemsFlow.g(expected, items))
        }
        // Reached on every response, so the toast is sent whether or not the delete succeeded.
        val channel = viewModel.f()
        this.state = 2
        if (channel.m(this, toast) === suspended) {
            return suspended
        }
        return Unit
    }
}
