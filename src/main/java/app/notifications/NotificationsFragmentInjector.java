package app.notifications;

/**
 * Generated injector of the notifications fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface NotificationsFragmentInjector {
}
