package app.search;

/**
 * Generated injector of the search dialog, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface SearchDialogInjector {
}
