package events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.db.DelegateLambda
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A live value that reaches its observer once per set: [pending] turns true on each set and the
 * observer wrapper (DelegateLambda kind 13) clears it when it delivers.
 */
class ValueHolder<T> : MutableLiveData<T>() {
    @JvmField
    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val delivery = DelegateLambda(this, 13, observer)
        super.observe(owner) { value -> delivery(value) }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
