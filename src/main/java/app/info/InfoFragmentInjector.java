package app.info;

/**
 * Generated injector of the info fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface InfoFragmentInjector {
}
