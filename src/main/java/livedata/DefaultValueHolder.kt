package livedata

import androidx.lifecycle.MutableLiveData

/** A LiveData that holds [initial] from the start, so its value is set before any post. */
class DefaultValueHolder<T>(initial: T) : MutableLiveData<T>(initial)
