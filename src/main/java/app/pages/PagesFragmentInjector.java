package app.pages;

/**
 * Generated injector of the pages fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface PagesFragmentInjector {
}
