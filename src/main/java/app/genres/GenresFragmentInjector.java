package app.genres;

/**
 * Generated injector of the genres fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface GenresFragmentInjector {
}
