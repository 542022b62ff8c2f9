/*
 * Singleton list item; equals is not overridden, so instances compare by identity.
 */
package ui.home.model;

public final class HomeKey implements ListItem {
    public static final HomeKey INSTANCE = new HomeKey();
}
