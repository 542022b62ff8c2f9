package app.download4

/** A value of the downloads screen (query, sort key, order); null until first set. */
class ValueHolder<T>(initial: T? = null) {
    @Volatile
    var value: T? = initial

    /** Sets the value; [notify] is kept for the callers that ask for it (the readers poll the value). */
    fun set(value: T?, notify: Boolean) {
        this.value = value
    }
}
