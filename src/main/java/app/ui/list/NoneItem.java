/*
 * A second singleton list key, separate from AllItem, that is equal only to its own INSTANCE.
 */
package app.ui.list;

public final class NoneItem implements ItemKey {
    public static final NoneItem INSTANCE = new NoneItem();

    @Override
    public final boolean equals(Object o) {
        return o == INSTANCE;
    }
}
