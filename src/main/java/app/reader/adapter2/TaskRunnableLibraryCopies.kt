package app.reader.adapter2

// Library-internal copies: the `when` branch of TaskRunnable whose kind no app code constructs (only
// kind 0 is built, by ReaderItemBinder). Moved here verbatim and left out of the build; it can't
// compile against the public API (a minified task-completion target).

import app.util4.CompositeHelper
import java.util.concurrent.Callable

object TaskRunnableLibraryCopies {
    fun taskRunnableKindElse() {
                val callable = first as Callable<*>
                val target = (second as CompositeHelper).target as z3.g_2
                try {
                    target.j(callable.call())
                } catch (exception: Exception) {
                    target.k(exception)
                }
    }
}
