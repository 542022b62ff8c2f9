/*
 * Registers one broadcast receiver on the application context while tracking, and hands each
 * received intent to the subclass's onReceive, which turns it into a state. Subclasses supply only
 * the filter and the handling; startTracking registers and stopTracking unregisters.
 */
package app.work.constraints

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.Logger
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * A tracker that follows a broadcast: its receiver is registered for [intentFilter] while it
 * tracks, and each broadcast goes to [onReceive].
 */
abstract class BroadcastConstraintTracker<T>(
  context: Context,
  taskExecutor: TaskExecutor
) : BaseConstraintTracker<T>(context, taskExecutor) {

  /**
   * One receiver instance is kept for the tracker's life, so stopTracking unregisters the same
   * object that startTracking registered.
   */
  private val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      this@BroadcastConstraintTracker.onReceive(intent)
    }
  }

  abstract val intentFilter: IntentFilter

  abstract fun onReceive(intent: Intent)

  override fun startTracking() {
    Logger.get().debug(BROADCAST_RECEIVER_TAG, "${javaClass.simpleName}: registering receiver")
    appContext.registerReceiver(broadcastReceiver, intentFilter)
  }

  override fun stopTracking() {
    Logger.get().debug(BROADCAST_RECEIVER_TAG, "${javaClass.simpleName}: unregistering receiver")
    // Android throws if this receiver is not currently registered, so each stop must follow a
    // start.
    appContext.unregisterReceiver(broadcastReceiver)
  }
}
