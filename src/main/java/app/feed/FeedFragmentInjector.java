package app.feed;

/**
 * Generated injector of the feed fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface FeedFragmentInjector {
}
