package app.catalog;

/**
 * Generated injector of the catalog fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface CatalogFragmentInjector {
}
