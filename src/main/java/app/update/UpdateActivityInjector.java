package app.update;

/**
 * Generated injector of the update activity, implemented by the activity component (ConfigurationFactory). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface UpdateActivityInjector {
}
