package app.catalog

/** An entry of the teams directory (the team and its stats), the catalog lists' team row under TeamSource's name. */
typealias TeamListItem = TeamItem
