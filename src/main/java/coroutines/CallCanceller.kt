package coroutines

import okhttp3.Call

/**
 * The cancellation handler of a coroutine waiting for a call: cancelling the coroutine cancels the
 * call.
 */
class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
