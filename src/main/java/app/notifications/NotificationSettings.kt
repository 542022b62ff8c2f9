package app.notifications

import org.json.JSONObject

/**
 * The user's notification settings (/user/settings/notifications). Each flag is a var, so the
 * settings screen writes its switches here and sends the whole set back with [toJson]; the JSON
 * keys are those the server uses.
 */
data class NotificationSettings(
    var commentChapter: Int,
    var commentManga: Int,
    var completed: Boolean,
    var disableFriendsNotif: Boolean,
    var disableOldCommentsNotif: Int,
    var disablePaidNotif: Int,
    var favourites: Boolean,
    var manga: Boolean,
    var anime: Boolean,
    var mediaStatusFinished: Boolean,
    var onHold: Boolean,
    var planRead: Boolean,
    var postForum: Int,
    var pushChapter: Boolean,
    var pushComments: Boolean,
    var pushEpisode: Boolean,
    var pushForum: Boolean,
    var pushMessages: Boolean,
    var reading: Boolean,
) {
    /** The settings screen's switches, kept in the server fields they stand for. */
    var subscriptionsEnabled: Boolean
        get() = pushChapter
        set(value) { pushChapter = value }

    var repliesEnabled: Boolean
        get() = pushComments
        set(value) { pushComments = value }

    var likesEnabled: Boolean
        get() = pushForum
        set(value) { pushForum = value }

    var mentionsEnabled: Boolean
        get() = pushMessages
        set(value) { pushMessages = value }

    var muted: Boolean
        get() = disableFriendsNotif
        set(value) { disableFriendsNotif = value }

    /**
     * The digest period in days (a FilterState value; 0 while the period switch is off), kept in
     * disable_old_comments_notif. [filter] (the period popup) and [interval] (the settings dialog)
     * write the same field.
     */
    var period: Int
        get() = disableOldCommentsNotif
        set(value) { disableOldCommentsNotif = value }

    var filter: Int
        get() = period
        set(value) { period = value }

    var interval: Int
        get() = period
        set(value) { period = value }

    fun toJson(): JSONObject = JSONObject()
        .put("com_chapter", commentChapter)
        .put("com_manga", commentManga)
        .put("completed", completed)
        .put("disable_friends_notif", disableFriendsNotif)
        .put("disable_old_comments_notif", disableOldCommentsNotif)
        .put("disable_paid_notf", disablePaidNotif)
        .put("favourites", favourites)
        .put("manga", manga)
        .put("notify_anime", anime)
        .put("media_status_finished", mediaStatusFinished)
        .put("on_hold", onHold)
        .put("plan_read", planRead)
        .put("post", postForum)
        .put("push_chapter", pushChapter)
        .put("push_comments", pushComments)
        .put("push_episode", pushEpisode)
        .put("push_forum", pushForum)
        .put("push_messages", pushMessages)
        .put("reading", reading)
}
