package app.images;

/**
 * Generated injector of the images fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ImagesFragmentInjector {
}
