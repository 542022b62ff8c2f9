/*
 * Reports one of three boolean device conditions, chosen by kind: charging, battery not low, or
 * storage not low. readState takes the current value from the sticky broadcast the system keeps.
 * onReceive then updates that value through setState when a matching action arrives. A kind other
 * than 0 or 1 behaves as storage.
 */
package app.work.constraints

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.work.Logger
import androidx.work.impl.utils.taskexecutor.TaskExecutor

/**
 * The device-state trackers, by kind: 0 battery charging, 1 battery not low, 2 storage not low.
 */
class DeviceStateTracker(
  context: Context,
  taskExecutor: TaskExecutor,
  @JvmField val kind: Int
) : BroadcastConstraintTracker<Boolean>(context, taskExecutor) {

  /**
   * The filter is built anew on each read. Each filter pairs the action that sets true with the
   * one that sets false.
   */
  override val intentFilter: IntentFilter
    get() = when (kind) {
      0 -> IntentFilter().apply {
        addAction(BatteryManager.ACTION_CHARGING)
        addAction(BatteryManager.ACTION_DISCHARGING)
      }
      1 -> IntentFilter().apply {
        addAction(Intent.ACTION_BATTERY_OKAY)
        addAction(Intent.ACTION_BATTERY_LOW)
      }
      else -> IntentFilter().apply {
        addAction(Intent.ACTION_DEVICE_STORAGE_OK)
        addAction(Intent.ACTION_DEVICE_STORAGE_LOW)
      }
    }

  override fun readState(): Boolean = when (kind) {
    0 -> {
      // Registering a null receiver returns the last sticky battery broadcast without subscribing
      // to later ones, or null if there is none.
      val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
      if (intent == null) {
        Logger.get().error(BATTERY_CHARGING_TAG, "getInitialState - null intent received")
        false
      } else {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging, so a device at 100% on the charger reads true. Any
        // other status, including a missing extra (-1), reads false.
        status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
      }
    }
    1 -> {
      val intent = appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
      if (intent == null) {
        Logger.get().error(BATTERY_NOT_LOW_TAG, "getInitialState - null intent received")
        false
      } else {
        // An unknown status counts as not low; otherwise the level must be above 15%.
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // For example, level 20 with scale 100 gives 0.2 > 0.15, so true; level 15 gives exactly
        // 0.15, so false.
        status == BatteryManager.BATTERY_STATUS_UNKNOWN || level / scale.toFloat() > 0.15f
      }
    }
    else -> {
      // Reuses the storage filter, so the returned intent is the last sticky broadcast of either
      // storage action.
      val intent = appContext.registerReceiver(null, intentFilter)
      // No sticky broadcast means storage was never reported low.
      when (intent?.action) {
        null, Intent.ACTION_DEVICE_STORAGE_OK -> true
        else -> false
      }
    }
  }

  override fun onReceive(intent: Intent) {
    // An intent with no action is ignored, and an action outside the filter leaves the state
    // unchanged.
    val action = intent.action ?: return
    when (kind) {
      0 -> {
        Logger.get().debug(BATTERY_CHARGING_TAG, "Received $action")
        when (action) {
          BatteryManager.ACTION_CHARGING -> setState(true)
          BatteryManager.ACTION_DISCHARGING -> setState(false)
        }
      }
      1 -> {
        Logger.get().debug(BATTERY_NOT_LOW_TAG, "Received $action")
        when (action) {
          Intent.ACTION_BATTERY_OKAY -> setState(true)
          Intent.ACTION_BATTERY_LOW -> setState(false)
        }
      }
      else -> {
        Logger.get().debug(STORAGE_NOT_LOW_TAG, "Received $action")
        when (action) {
          Intent.ACTION_DEVICE_STORAGE_OK -> setState(true)
          Intent.ACTION_DEVICE_STORAGE_LOW -> setState(false)
        }
      }
    }
  }
}
