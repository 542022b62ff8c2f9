package app.ratings;

/**
 * Generated injector of the ratings fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface RatingsFragmentInjector {
}
