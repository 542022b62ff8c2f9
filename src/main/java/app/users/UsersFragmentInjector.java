package app.users;

/**
 * Generated injector of the users fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface UsersFragmentInjector {
}
