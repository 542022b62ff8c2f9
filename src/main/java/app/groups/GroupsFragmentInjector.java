package app.groups;

/**
 * Generated injector of the groups fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface GroupsFragmentInjector {
}
