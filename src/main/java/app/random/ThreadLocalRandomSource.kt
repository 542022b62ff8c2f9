/*
 * Supplies a Random taken from a per-thread value holder.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : RandomSource() {

    private val threadLocal = PerThreadValue(0)

    override fun random(): Random =
        threadLocal.get() as Random
}
