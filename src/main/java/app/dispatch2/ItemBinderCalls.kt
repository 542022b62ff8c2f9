package app.dispatch2

import ru.zenvavo.client.model.user.LibUser

// The comment author as ItemBinder's comment rows show it.

/** The name shown for the author: the username. */
fun LibUser.displayName(): String = username

/** The author's avatar address, null when the user has none. */
fun LibUser.avatarUrl(): String? = avatar
