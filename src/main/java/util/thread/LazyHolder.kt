/*
 * A Provider that runs init once, on the first get, through a synchronized lazy.
 */
package util.thread

class LazyHolder<T>(private val kind: Int, init: () -> T) : javax.inject.Provider<T> {
    private val value by lazy(init)

    override fun get(): T {
        return value
    }
}
