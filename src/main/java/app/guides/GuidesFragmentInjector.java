package app.guides;

/**
 * Generated injector of the guides fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface GuidesFragmentInjector {
}
