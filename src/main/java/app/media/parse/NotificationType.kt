package app.media.parse

import app.json.ChapterJsonMapper
import app.json.CommentJsonMapper
import app.json.MediaJsonMapper
import app.json.UserJsonMapper
import app.model.content.MediaKey
import java.text.SimpleDateFormat
import org.json.JSONObject
import ru.zenvavo.R

/**
 * The kinds of notification the web API sends, by the `type` of each entry. [parser] turns an
 * entry into its list content; a type without one (or whose parser fails) is shown as plain text.
 */
enum class NotificationType(
    val key: String,
    val parser: ((JSONObject, SimpleDateFormat) -> MediaKey)?,
) {
    /** A new chapter of a followed title. */
    CHAPTER("chapter", ChapterJsonMapper::parse),

    /** A reply to the user's comment. */
    COMMENT("comment", CommentJsonMapper::parse),

    /** A friend request. */
    FRIEND("friend", UserJsonMapper::parse),

    /** News of a title (status change, new title). */
    MEDIA("media", MediaJsonMapper::parse),

    /** A message about the user's subscription; plain text, shown with a tinted title. */
    SUBSCRIPTION("subscription", null);

    /**
     * The row icon of this kind (ReviewDelegateBinder kind 2); null where the row shows the icon of
     * its title's site instead (chapters, title news).
     */
    val iconRes: Int?
        get() = when (this) {
            COMMENT -> R.drawable.ic_comments
            FRIEND -> R.drawable.ic_friends
            SUBSCRIPTION -> R.drawable.ic_crown
            else -> null
        }
}
