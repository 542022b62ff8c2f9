package app.quotes;

/**
 * Generated injector of the quotes fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface QuotesFragmentInjector {
}
