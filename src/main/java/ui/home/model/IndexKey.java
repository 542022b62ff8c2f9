/*
 * List item keyed by an int index: equal indexes mean equal keys, and the hash is the index
 * itself, so IndexKey(3) hashes to 3.
 */
package ui.home.model;

public final class IndexKey implements ListItem {
    public final int index;

    public IndexKey(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof IndexKey) && this.index == ((IndexKey) obj).index;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }
}
