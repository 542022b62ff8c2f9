// Stand-in for androidx.recyclerview.selection.StorageStrategy (recyclerview-selection; only Google's
// Maven serves it): the key type a selection holds. Only the members the app calls.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

public abstract class StorageStrategy<K> {
    private final Class<K> mType;

    public StorageStrategy(@NonNull Class<K> type) {
        mType = type;
    }

    @NonNull
    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>(Long.class) { };
    }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) { };
    }

    final Class<K> getType() {
        return mType;
    }
}
