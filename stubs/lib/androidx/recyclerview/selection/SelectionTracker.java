// Stand-in for androidx.recyclerview.selection.SelectionTracker (recyclerview-selection; only Google's
// Maven serves it): a set of selected keys with observers. The tracker the Builder makes starts a
// selection on a long press over an item and, while a selection exists, toggles items on taps and
// clears it on a tap outside any item. Only the members the app calls.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectionTracker<K> {

    /** Payload of the adapter change notifications the tracker sends for a changed item. */
    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    public abstract void addObserver(@NonNull SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    @NonNull
    public abstract Selection<K> getSelection();

    public abstract boolean setItemsSelected(@NonNull Iterable<K> keys, boolean selected);

    public abstract boolean clearSelection();

    public abstract boolean isSelected(@NonNull K key);

    public abstract boolean select(@NonNull K key);

    public abstract boolean deselect(@NonNull K key);

    /** Told of every change of the selection. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(@NonNull K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    /** Decides which items may be selected, and whether several may be at once. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String mSelectionId;
        private final RecyclerView mRecyclerView;
        private final ItemKeyProvider<K> mKeyProvider;
        private final ItemDetailsLookup<K> mDetailsLookup;
        private final StorageStrategy<K> mStorage;
        private SelectionPredicate<K> mSelectionPredicate = SelectionPredicates.createSelectAnything();

        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                @NonNull StorageStrategy<K> storage) {
            mSelectionId = selectionId;
            mRecyclerView = recyclerView;
            mKeyProvider = keyProvider;
            mDetailsLookup = detailsLookup;
            mStorage = storage;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            mSelectionPredicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            final DefaultSelectionTracker<K> tracker =
                    new DefaultSelectionTracker<>(mSelectionId, mKeyProvider, mSelectionPredicate, mStorage);

            // Each changed item is rebound with the marker payload.
            tracker.addObserver(new SelectionObserver<K>() {
                @Override
                public void onItemStateChanged(@NonNull K key, boolean selected) {
                    RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
                    int position = mKeyProvider.getPosition(key);
                    if (adapter != null && position != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER);
                    }
                }
            });

            // Set when a long press started a selection: the rest of that gesture belongs to the tracker.
            final boolean[] longPressed = new boolean[1];
            final GestureDetector detector = new GestureDetector(mRecyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(@NonNull MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> details = mDetailsLookup.getItemDetails(e);
                            if (details == null || details.getSelectionKey() == null) {
                                return;
                            }
                            K key = details.getSelectionKey();
                            if (!tracker.isSelected(key)
                                    && mSelectionPredicate.canSetStateAtPosition(details.getPosition(), true)
                                    && tracker.select(key)) {
                                longPressed[0] = true;
                            }
                        }

                        @Override
                        public boolean onSingleTapUp(@NonNull MotionEvent e) {
                            if (!tracker.hasSelection()) {
                                return false;
                            }
                            ItemDetailsLookup.ItemDetails<K> details = mDetailsLookup.getItemDetails(e);
                            if (details == null || details.getSelectionKey() == null) {
                                tracker.clearSelection();
                                return true;
                            }
                            K key = details.getSelectionKey();
                            if (tracker.isSelected(key)) {
                                tracker.deselect(key);
                            } else if (mSelectionPredicate.canSetStateAtPosition(details.getPosition(), true)) {
                                tracker.select(key);
                            }
                            return true;
                        }
                    });

            mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    boolean hadSelection = tracker.hasSelection();
                    boolean handled = detector.onTouchEvent(e);
                    int action = e.getActionMasked();
                    if (longPressed[0] && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                        // The release of the long press that started the selection is no row click.
                        longPressed[0] = false;
                        return true;
                    }
                    // While selecting, taps belong to the tracker and not to the rows' click listeners.
                    return handled && hadSelection;
                }
            });
            return tracker;
        }
    }
}
