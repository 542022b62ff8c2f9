package app.chapters;

/**
 * Generated injector of the chapters fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ChaptersFragmentInjector {
}
