package app.reader2;

/**
 * Generated injector of the book reader activity, implemented by the activity component (ConfigurationFactory).
 * Empty: its field injection is inlined where the screen attaches.
 */
public interface BookReaderComponent {
}
