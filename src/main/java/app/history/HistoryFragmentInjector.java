package app.history;

/**
 * Generated injector of the history fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface HistoryFragmentInjector {
}
