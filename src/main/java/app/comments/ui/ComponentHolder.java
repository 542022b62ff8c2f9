/*
 * An empty marker interface. HiltFragmentBaseCompat casts its generated component to it.
 */
package app.comments.ui;

public interface ComponentHolder {
}
