package app.wiki;

/**
 * Generated injector of the wiki activity, implemented by the activity component (ConfigurationFactory). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface WikiActivityInjector {
}
