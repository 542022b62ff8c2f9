package adapters

import app.relation.ContentRelation
import ru.zenvavo.client.model.user.LibUser

/* Names adapters.ItemClickListener (a notification's click) reads. */

/** The branch of the notification's chapter (null without a chapter). */
val ContentRelation.branchId: Long? get() = content?.branchId

/** The user's id, as the friends screens' keys take it. */
val LibUser.idKey: Long get() = id
