package fragments

/**
 * Marker of the screens that hide the bottom navigation bar while shown.
 */
interface HiddenBarFragment
