package app.reader;

/**
 * Generated injector of the reader dialog, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ReaderDialogInjector {
}
