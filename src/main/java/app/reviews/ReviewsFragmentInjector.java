package app.reviews;

/**
 * Generated injector of the reviews fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface ReviewsFragmentInjector {
}
