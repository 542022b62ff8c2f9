// Stand-in for androidx.recyclerview.selection.DefaultSelectionTracker (recyclerview-selection; only
// Google's Maven serves it): the tracker SelectionTracker.Builder builds.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
    private final Selection<K> mSelection = new Selection<>();
    private final List<SelectionObserver<K>> mObservers = new ArrayList<>(1);
    /**
     * The selection id, key provider and storage strategy are only stored in this stub; in the
     * library the id and storage strategy are used to save and restore the selection with instance
     * state.
     */
    private final String mSelectionId;
    private final ItemKeyProvider<K> mKeyProvider;
    private final SelectionPredicate<K> mSelectionPredicate;
    private final StorageStrategy<K> mStorage;

    DefaultSelectionTracker(@NonNull String selectionId, @NonNull ItemKeyProvider<K> keyProvider,
            @NonNull SelectionPredicate<K> selectionPredicate, @NonNull StorageStrategy<K> storage) {
        mSelectionId = selectionId;
        mKeyProvider = keyProvider;
        mSelectionPredicate = selectionPredicate;
        mStorage = storage;
    }

    @Override
    public void addObserver(@NonNull SelectionObserver<K> observer) {
        mObservers.add(observer);
    }

    @Override
    public boolean hasSelection() {
        return !mSelection.isEmpty();
    }

    @NonNull
    @Override
    public Selection<K> getSelection() {
        return mSelection;
    }

    @Override
    public boolean setItemsSelected(@NonNull Iterable<K> keys, boolean selected) {
        boolean changed = false;
        for (K key : keys) {
            boolean itemChanged = selected
                    ? canSetState(key, true) && mSelection.add(key)
                    : canSetState(key, false) && mSelection.remove(key);
            if (itemChanged) {
                notifyItemStateChanged(key, selected);
            }
            changed |= itemChanged;
        }
        if (changed) {
            notifySelectionChanged();
        }
        return changed;
    }

    @Override
    public boolean clearSelection() {
        if (!hasSelection()) {
            return false;
        }
        List<K> cleared = new ArrayList<>(mSelection.mSelection);
        mSelection.mSelection.clear();
        for (K key : cleared) {
            notifyItemStateChanged(key, false);
        }
        notifySelectionChanged();
        return true;
    }

    @Override
    public boolean isSelected(@NonNull K key) {
        return mSelection.contains(key);
    }

    @Override
    public boolean select(@NonNull K key) {
        if (mSelection.contains(key) || !canSetState(key, true)) {
            return false;
        }
        // A single-selection predicate replaces the current item.
        if (!mSelectionPredicate.canSelectMultiple() && hasSelection()) {
            List<K> previous = new ArrayList<>(mSelection.mSelection);
            mSelection.mSelection.clear();
            for (K old : previous) {
                notifyItemStateChanged(old, false);
            }
        }
        mSelection.add(key);
        notifyItemStateChanged(key, true);
        notifySelectionChanged();
        return true;
    }

    @Override
    public boolean deselect(@NonNull K key) {
        if (!mSelection.contains(key) || !canSetState(key, false)) {
            return false;
        }
        mSelection.remove(key);
        notifyItemStateChanged(key, false);
        notifySelectionChanged();
        return true;
    }

    private boolean canSetState(K key, boolean nextState) {
        return mSelectionPredicate.canSetStateForKey(key, nextState);
    }

    private void notifyItemStateChanged(K key, boolean selected) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemStateChanged(key, selected);
        }
    }

    private void notifySelectionChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onSelectionChanged();
        }
    }
}
