// Stand-in for androidx.recyclerview.selection.ItemKeyProvider (recyclerview-selection; only Google's
// Maven serves it): maps adapter positions to selection keys and back. Only the members the app calls.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemKeyProvider<K> {
    /** Every position has a key at any time (keys do not depend on bound views). */
    public static final int SCOPE_MAPPED = 0;
    /** Keys are known only for positions that are (or were) bound to a view. */
    public static final int SCOPE_CACHED = 1;

    private final int mScope;

    protected ItemKeyProvider(int scope) {
        mScope = scope;
    }

    /** The key of the item at the position, or null when that item has none. */
    public abstract @Nullable K getKey(int position);

    /** The position of the item with the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(@NonNull K key);

    final boolean hasAccess(int scope) {
        return scope == mScope;
    }
}
