package app.about;

/**
 * Generated injector of the about activity, implemented by the activity component (ConfigurationFactory). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface AboutActivityInjector {
}
