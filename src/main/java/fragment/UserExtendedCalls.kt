package fragment

import ru.zenvavo.client.model.user.LibUserExtended

/** The names the profile menus read the user's id and name by. */
val LibUserExtended.id2: Long get() = id
val LibUserExtended.username2: String get() = username
