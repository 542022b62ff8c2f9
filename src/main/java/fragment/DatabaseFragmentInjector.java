package fragment;

/**
 * Generated injector of the database fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface DatabaseFragmentInjector {
}
