package app.subscriptions;

/**
 * Generated injector of the subscriptions fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface SubscriptionsFragmentInjector {
}
