package app.bookmarks;

/**
 * Generated injector of the bookmarks fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface BookmarksFragmentInjector {
}
