package app.queue;

/**
 * Generated injector of the queue fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface QueueFragmentInjector {
}
