package app.binding2

/** Marker of the rows of a team page list (label, members, show-more, team and updated-title rows). */
interface MarkerInterface
