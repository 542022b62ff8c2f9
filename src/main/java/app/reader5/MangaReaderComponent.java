package app.reader5;

/**
 * Generated injector of the manga reader activity, implemented by the activity component (ConfigurationFactory).
 * Empty: its field injection is inlined where the screen attaches.
 */
public interface MangaReaderComponent {
}
