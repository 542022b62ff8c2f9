package app.collections;

/**
 * Generated injector of the collections fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface CollectionsFragmentInjector {
}
