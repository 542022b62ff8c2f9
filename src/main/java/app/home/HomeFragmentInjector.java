package app.home;

/**
 * Generated injector of the home fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface HomeFragmentInjector {
}
