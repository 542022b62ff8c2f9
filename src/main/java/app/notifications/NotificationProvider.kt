package app.notifications

/**
 * App singleton built by the DI graph (index 20) next to the system notification manager. It is
 * kind [kind] of a class that R8 merged with others; no member of it is read anywhere in the app,
 * so only its construction is kept.
 */
class NotificationProvider(val kind: Int)
