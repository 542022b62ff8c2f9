package app.moderation;

/**
 * Generated injector of the moderation activity, implemented by the activity component (ConfigurationFactory). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ModerationActivityInjector {
}
