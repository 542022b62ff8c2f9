package app.main.events;

/**
 * Generated injector of the main activity, implemented by the activity component (ConfigurationFactory). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface MainActivityInjector {
}
