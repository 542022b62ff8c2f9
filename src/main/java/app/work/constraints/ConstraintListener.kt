package app.work.constraints

/**
 * Told of each new value a constraint tracker publishes.
 */
interface ConstraintListener<T> {
  fun onConstraintChanged(newValue: T?)
}
