package reference

/** A list item that can be switched on or off. */
open class BaseItem(val enabled: Boolean)
