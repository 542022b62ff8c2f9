package app.filters

/**
 * The loading row at the end of the title details while the next part loads.
 */
object LoadingItem : DataValue
