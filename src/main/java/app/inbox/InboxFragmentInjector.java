package app.inbox;

/**
 * Generated injector of the inbox fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface InboxFragmentInjector {
}
