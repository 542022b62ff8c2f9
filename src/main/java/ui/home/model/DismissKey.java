/*
 * Singleton list item whose equality is identity with INSTANCE.
 */
package ui.home.model;

public final class DismissKey implements ListItem {
    public static final DismissKey INSTANCE = new DismissKey();

    @Override
    public final boolean equals(Object obj) {
        return obj == INSTANCE;
    }
}
