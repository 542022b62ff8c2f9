package fragment

import ru.zenvavo.client.model.user.LibUserExtended

/** The names the profile menus read the user's id and name by. */
val LibUserExtended.id2: Long get() = id
val LibUserExtended.username2: String get() = username

/** The avatar and background under the names the profile editor reads and writes them by (URL or a picked image's URI). */
var LibUserExtended.avatar2: String?
    get() = avatar
    set(value) { avatar = value }

var LibUserExtended.background2: String?
    get() = background
    set(value) { background = value }
