package app.media.viewer;

/**
 * Generated injector of the image viewer activity, implemented by the activity component (ConfigurationFactory).
 * Empty: its field injection is inlined where the screen attaches.
 */
public interface ImageViewerComponent {
}
