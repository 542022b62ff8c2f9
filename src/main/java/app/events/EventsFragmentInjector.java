package app.events;

/**
 * Generated injector of the events fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface EventsFragmentInjector {
}
