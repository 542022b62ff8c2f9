package app.lists;

/**
 * Generated injector of the lists fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ListsFragmentInjector {
}
