package app.drafts;

/**
 * Generated injector of the drafts fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface DraftsFragmentInjector {
}
