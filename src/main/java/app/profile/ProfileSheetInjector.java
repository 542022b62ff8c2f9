package app.profile;

/**
 * Generated injector of the profile sheet, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ProfileSheetInjector {
}
