package app.journal;

/**
 * Generated injector of the journal fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface JournalFragmentInjector {
}
