package callbacks

/**
 * A callback kept by a screen ([fragment]); [kind] 12 is the team's titles page. The page builds it
 * but calls nothing on it, so it has no members beyond its constructor.
 */
class FragmentCallback(val kind: Int, val fragment: Any)
