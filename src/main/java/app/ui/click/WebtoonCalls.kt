package app.ui.click

import app.auth2.BuildVariant
import app.auth2.UpdateChecker
import ru.zenvavo.client.model.user.AuthUser

/** The build variant of the running app, by the name the webtoon reader reads it. */
val UpdateChecker.status: BuildVariant get() = buildVariant

/** The signed-in user's profile state, which the chapter-end row shows. */
fun AuthUser.toProfile() = profile
