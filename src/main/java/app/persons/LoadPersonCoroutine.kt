/*
 * Adds a person to favourites through the view model's remote source, using the default source's
 * site id. Loading state is posted to the given LiveData, and on success the result is passed to
 * the callback.
 */
package app.persons

import androidx.lifecycle.MutableLiveData
import app.api.ApiException
import api.SourceResolver
import app.bookmarks.adapter.DelegateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvavo.client.model.person.ExtendedPerson

class LoadPersonCoroutine(
    private val loading: MutableLiveData<Boolean>,
    private val viewModel: FranchiseViewModel,
    private val person: ExtendedPerson,
    private val callback: DelegateCallback,
) {

    suspend fun run() {
        this.loading.postValue(true)

        val result = runCatching {
            val repository = this.viewModel.remoteSource

            repository.addFavorite(
                this.person.id,
                SourceResolver.defaultSource.siteId,
                this.person.model
            )
        }

        // An ApiException's toast goes to the view model's error channel, and every failure is
        // printed. Loading is cleared in both branches.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            if (exception is ApiException) {
                this.viewModel.errorChannel().send(exception.toast)
            }
            exception.printStackTrace()
            loading.postValue(false)
        } else {
            loading.postValue(false)
            // The callback runs on the main thread, after loading has already been posted as
            // false.
            withContext(Dispatchers.Main.immediate) {
                callback(result.getOrThrow())
            }
        }
    }
}
