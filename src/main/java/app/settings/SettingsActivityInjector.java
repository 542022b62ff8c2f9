package app.settings;

/**
 * Generated injector of the settings activity, implemented by the activity component (ConfigurationFactory). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface SettingsActivityInjector {
}
