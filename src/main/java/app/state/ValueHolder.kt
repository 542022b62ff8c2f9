package app.state

import androidx.lifecycle.MutableLiveData

/**
 * Observable value (a LiveData). setValue(value, true) posts the value, so it may be called from a
 * background coroutine; setValue(value, false) sets it at once on the main thread.
 */
class ValueHolder<T> : MutableLiveData<T>() {

    /** The current value (null before the first one). */
    fun currentValue(): T? = value

    fun setValue(value: T?, post: Boolean) {
        if (post) postValue(value) else setValue(value)
    }
}
