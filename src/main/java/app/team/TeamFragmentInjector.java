package app.team;

/**
 * Generated injector of the team fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface TeamFragmentInjector {
}
