/*
 * Acts as a callable whose kind picks the check. Kinds 0 and 1 report whether the current thread's
 * name starts with a fixed prefix. Kind 2 reports whether the caller is off the main looper
 * thread. Any other kind refreshes firstArg as a Refreshable and returns Unit.
 */
package app.bridge

import android.os.Looper
import widget.paging.Refreshable

class ThreadNameCheck(val firstArg: Any?, val kind :Int) : () -> Any {

    override fun invoke():Any {
        when (kind) {
            0-> {
                kotlin.run {
                    return Thread.currentThread().name.startsWith("Firebase Background Thread #")
                }
            }
            1-> {
                kotlin.run {
                    return Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
                }
            }
            2->{
                kotlin.run {
                    return !Looper.getMainLooper().isCurrentThread
                }
            }
            3->{
                (firstArg as Refreshable).refresh()
                return Unit
            }
            else->{
                (firstArg as Refreshable).refresh()
                return Unit
            }
        }
    }

}
