package app.download

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A list held in a state flow: the downloaders of the manager, the entries of a downloader.
 * [onAdded]/[onRemoved] are told of the elements added with [add] and removed with [remove].
 */
class EntryList<T> {
    val flow = MutableStateFlow<List<T>>(emptyList())

    var onAdded: ((T) -> Unit)? = null
    var onRemoved: ((T) -> Unit)? = null

    val items: List<T> get() = flow.value

    /** The same flow under the names its callers give it. */
    val state: MutableStateFlow<List<T>> get() = flow
    var value: List<T>
        get() = flow.value
        set(value) {
            flow.value = value
        }

    fun state(): MutableStateFlow<List<T>> = flow
    fun queueFlow(): MutableStateFlow<List<T>> = flow
    fun stateFlow(): MutableStateFlow<List<T>> = flow
    fun list(): List<T> = flow.value
    fun snapshot(): List<T> = flow.value
    fun pending(): List<T> = flow.value
    fun getAll(): List<T> = flow.value
    fun toMutableList(): MutableList<T> = flow.value.toMutableList()

    fun add(item: T) {
        flow.update { it + item }
        onAdded?.invoke(item)
    }

    fun remove(item: T) {
        flow.update { it - item }
        onRemoved?.invoke(item)
    }
}
