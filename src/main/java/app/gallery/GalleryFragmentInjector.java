package app.gallery;

/**
 * Generated injector of the gallery fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface GalleryFragmentInjector {
}
