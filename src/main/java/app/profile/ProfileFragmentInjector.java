package app.profile;

/**
 * Generated injector of the profile fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ProfileFragmentInjector {
}
