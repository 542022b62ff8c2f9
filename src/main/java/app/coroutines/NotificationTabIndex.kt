package app.coroutines

import app.media.parse.NotificationType

/**
 * The notifications tab (and unread-count slot) a notification type falls in: 0 is "all",
 * 1 chapters, 2 comments, 3 everything else, as NotificationsViewModel.notificationTabs orders them.
 */
val NotificationType.index: Int
    get() = when (this) {
        NotificationType.CHAPTER -> 1
        NotificationType.COMMENT -> 2
        else -> 3
    }
