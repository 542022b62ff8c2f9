package app.achievements;

/**
 * Generated injector of the achievements fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface AchievementsFragmentInjector {
}
