package app.clubs;

/**
 * Generated injector of the clubs fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ClubsFragmentInjector {
}
