/*
 * A singleton list key that is equal only to its own INSTANCE.
 */
package app.ui.list;

public final class AllItem implements ItemKey {
    public static final AllItem INSTANCE = new AllItem();

    @Override
    public final boolean equals(Object o) {
        return o == INSTANCE;
    }
}
