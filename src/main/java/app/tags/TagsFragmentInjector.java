package app.tags;

/**
 * Generated injector of the tags fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface TagsFragmentInjector {
}
