package app.session

/** The sessions data kept in the sessions DataStore: the id of the current session, if any. */
data class SessionData(val sessionId: String?)
