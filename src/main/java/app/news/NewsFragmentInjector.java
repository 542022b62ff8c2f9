package app.news;

/**
 * Generated injector of the news fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface NewsFragmentInjector {
}
