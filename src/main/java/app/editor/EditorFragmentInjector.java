package app.editor;

/**
 * Generated injector of the editor fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface EditorFragmentInjector {
}
