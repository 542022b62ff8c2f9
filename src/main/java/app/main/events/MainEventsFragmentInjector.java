package app.main.events;

/**
 * Generated injector of the main events fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface MainEventsFragmentInjector {
}
