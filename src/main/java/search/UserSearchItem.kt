package search

import ru.zenvavo.client.model.user.LibUser

/** A row of the users list: the user and the text under the name (the sign-up date for plain rows). */
open class UserSearchItem(val user: LibUser, val text: String?)
