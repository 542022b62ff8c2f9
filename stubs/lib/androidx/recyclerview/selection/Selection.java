// Stand-in for androidx.recyclerview.selection.Selection (recyclerview-selection; only Google's Maven
// serves it): the set of selected keys, in selection order. Only the members the app calls.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {
    final Set<K> mSelection = new LinkedHashSet<>();

    public boolean contains(K key) {
        return mSelection.contains(key);
    }

    public int size() {
        return mSelection.size();
    }

    public boolean isEmpty() {
        return mSelection.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<K> iterator() {
        return Collections.unmodifiableSet(mSelection).iterator();
    }

    boolean add(K key) {
        return mSelection.add(key);
    }

    boolean remove(K key) {
        return mSelection.remove(key);
    }

    @NonNull
    @Override
    public String toString() {
        return "Selection{" + mSelection + "}";
    }
}
