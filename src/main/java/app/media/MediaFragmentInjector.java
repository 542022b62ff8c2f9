package app.media;

/**
 * Generated injector of the media fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface MediaFragmentInjector {
}
