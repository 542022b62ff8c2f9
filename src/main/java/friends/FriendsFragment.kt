package friends

/** The period-tab list page that builds MultiCallback(18, this) as its pull-to-refresh listener. */
typealias FriendsFragment = ui.tabs.TabsFragment
