package app.favorites;

/**
 * Generated injector of the favorites fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface FavoritesFragmentInjector {
}
