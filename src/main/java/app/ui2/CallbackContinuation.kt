/*
 * Bridges two callback styles into one suspended coroutine: as an OkHttp Callback and as a Play
 * Services OnCompleteListener, it resumes the wrapped CancellableContinuation once the call or
 * task ends. An OkHttp response resumes with success, and an I/O failure resumes with that
 * exception.
 */
package app.ui2

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.Result

class CallbackContinuation(
    private val continuation: CancellableContinuation<Any?>
) : Callback, OnCompleteListener<Any?> {
    override fun onResponse(call: Call, response: Response) {
        // Nothing here reads or closes the Response, so the resumed caller owns its body.
        continuation.resumeWith(Result.success(response))
    }
    override fun onFailure(call: Call, e: IOException) {
        // A failure that arrives after cancellation is dropped, which leaves cancellation as the
        // outcome.
        if (continuation.isCancelled) {
            return
        }
        continuation.resumeWith(Result.failure(e))
    }
    override fun onComplete(task: Task<Any?>) {
        // An exception resumes with failure. Otherwise a cancelled task cancels the continuation
        // instead of returning the result.
        val e: Throwable? = task.exception
        if (e == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
