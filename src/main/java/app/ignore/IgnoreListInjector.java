package app.ignore;

/**
 * The Hilt entry point of the ignore list: the fragment component implements it; it injects
 * nothing, the base only checks that the component is there.
 */
public interface IgnoreListInjector {
}
