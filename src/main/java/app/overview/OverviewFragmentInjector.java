package app.overview;

/**
 * Generated injector of the overview fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface OverviewFragmentInjector {
}
