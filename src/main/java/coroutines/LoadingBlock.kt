package coroutines

import androidx.lifecycle.MutableLiveData
import android.os.Looper
import androidx.core.os.HandlerCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The body of a coroutine started with a loading flag: [loading] is true while [block] runs and
 * false again once it ends, whether it returns or throws. The false is queued on the main thread
 * behind the pending true and behind what the block posted there (a result's postValue), so an
 * observer of [loading] sees both and then reads that result: postValue(false) would replace a
 * still pending true and so overtake the result.
 */
class LoadingBlock(
    private val loading: MutableLiveData<Boolean>,
    private val block: (suspend CoroutineScope.() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.postValue(true)
        try {
            block?.invoke(scope)
        } finally {
            HandlerCompat.createAsync(Looper.getMainLooper()).post { loading.value = false }
        }
    }
}
