package app.work.constraints

import android.content.Context
import androidx.annotation.MainThread
import androidx.work.impl.utils.taskexecutor.TaskExecutor

abstract class BaseConstraintTracker<T>(
  context: Context,
  @JvmField val taskExecutor: TaskExecutor
) {

  /**
   * Holds the application context so a tracker never keeps an Activity alive.
   */
  protected val appContext: Context = context.applicationContext

  private val lock = Any()
  private var currentValue: T? = null
  private val listeners = mutableSetOf<ConstraintListener<T>>()

  /**
   * Stores a changed value and hands a snapshot of the listeners to the main thread executor.
   */
  fun setState(newState: T) {
    synchronized(lock) {
      // A repeated equal value is dropped. While nothing is stored yet, any value is published.
      if (currentValue != null && currentValue == newState) {
        return
      }
      currentValue = newState
      // Copied under the lock, so listeners added or removed later do not change this dispatch.
      val listenersList = listeners.toList()
      taskExecutor.mainThreadExecutor.execute {
        listenersList.forEach { it.onConstraintChanged(currentValue) }
      }
    }
  }

  /**
   * Start the tracker - this causes the subclass to start measuring changes.
   */
  @MainThread
  protected abstract fun startTracking()

  /**
   * Stop the tracker - this causes the subclass to stop making measurements. Be sure to clean up
   * receivers or callbacks, etc.
   */
  protected abstract fun stopTracking()

  /**
   * Get the current value of the tracked metric.
   *
   * @return the tracked metric's value.
   */
  abstract fun readState(): T

}
