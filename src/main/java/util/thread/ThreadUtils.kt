/*
 * Tells whether the caller is on the main Looper's thread and holds one shared Handler for it.
 */
package util.thread

import android.os.Handler
import android.os.Looper

object ThreadUtils {

	@JvmStatic
	val isMainThread: Boolean
		get() = Thread.currentThread() == Looper.getMainLooper().thread

	@JvmField
	val mainHandler = Handler(Looper.getMainLooper())
}
