/*
 * Builds one tracker per work constraint, each from the application context and the shared task
 * executor.
 */
package app.work.constraints

import android.content.Context
import android.os.Build
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.constraints.NetworkState

class ConstraintTrackers(context: Context, taskExecutor: TaskExecutor) {

  @JvmField val context: Context
  @JvmField val batteryChargingTracker: BaseConstraintTracker<Boolean>
  @JvmField val batteryNotLowTracker: DeviceStateTracker
  @JvmField val networkTracker: BaseConstraintTracker<NetworkState>
  @JvmField val storageNotLowTracker: BaseConstraintTracker<Boolean>

  init {
    val appContext = context.applicationContext
    // Three of the trackers share one class and differ only by the int argument.
    batteryChargingTracker = DeviceStateTracker(appContext, taskExecutor, 0)
    batteryNotLowTracker = DeviceStateTracker(appContext, taskExecutor, 1)
    // API 24 and above gets NetworkStateTracker; older releases use the broadcast-based tracker.
    networkTracker = if (Build.VERSION.SDK_INT >= 24) {
      NetworkStateTracker(appContext, taskExecutor)
    } else {
      ConnectivityConstraintTracker(appContext, taskExecutor)
    }
    storageNotLowTracker = DeviceStateTracker(appContext, taskExecutor, 2)
    // Keeps the context exactly as passed, while the trackers receive its application context.
    this.context = context
  }

}
