package app.notes;

/**
 * Generated injector of the notes fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface NotesFragmentInjector {
}
