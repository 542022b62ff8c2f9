package app.di;

// An index paired with the factory it belongs to.
public final class IndexedItem {
    public final int index;
    public final ServiceFactory owner;

    /**
     * The argument order is owner then index, the reverse of the field order.
     */
    public IndexedItem(ServiceFactory owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
