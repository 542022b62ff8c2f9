package app.comments;

/**
 * Generated injector of the comments dialog, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface CommentsDialogInjector {
}
