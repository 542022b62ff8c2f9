package app.search;

/**
 * Generated injector of the search fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface SearchFragmentInjector {
}
