package app.filters;

/**
 * Generated injector of the filters fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface FiltersFragmentInjector {
}
