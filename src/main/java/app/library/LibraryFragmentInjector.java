package app.library;

/**
 * Generated injector of the library fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface LibraryFragmentInjector {
}
