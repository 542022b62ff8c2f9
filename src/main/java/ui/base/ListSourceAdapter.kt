/*
 * Exposes a BaseListViewModel as a BookmarkScreen by forwarding each member to it. Loading state
 * goes to its liveData and coroutines run in its viewModelScope. Page loading, transforming,
 * appending, emptiness and toast text come from its own methods.
 */
package ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui3.BookmarkScreen
import kotlinx.coroutines.CoroutineScope

internal class ListSourceAdapter(val instance: BaseListViewModel<*, *>) : BookmarkScreen<Any?>() {

    override fun getCallback(): MutableLiveData<Boolean> =
        instance.liveData

    override fun getScope(): CoroutineScope =
        instance.viewModelScope

    override fun getToast(): String =
        instance.getToast()

    override fun isEmpty(): Boolean =
        instance.isEmpty()

    override fun appendItems(list: MutableList<Any?>) {
        instance.appendItems(list)
    }

    override fun transform(data: List<Any?>): List<Any?> =
        instance.transform(data)

    override suspend fun loadPage(page: Int): Any? =
        instance.loadPage(page)
}
