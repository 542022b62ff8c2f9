package app.downloads;

/**
 * Generated injector of the downloads fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface DownloadsFragmentInjector {
}
