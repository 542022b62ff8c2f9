package app.friends;

/**
 * Generated injector of the friends fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface FriendsFragmentInjector {
}
