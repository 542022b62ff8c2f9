package updates

/**
 * A screen that follows the app update: UpdatingActivity registers itself in the update
 * checker's listeners while it exists.
 */
interface UpdateListener
