package home

/**
 * The home screen as seen by the notice-type picker; the picker casts it back to HomeFragment to
 * store the chosen type and reload the notices.
 */
interface NoticeTypeListener
