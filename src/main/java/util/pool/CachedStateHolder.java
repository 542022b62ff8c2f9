package util.pool;

import androidx.lifecycle.ViewModel;
import collect.map.EntryMap;

import l0.O_2;

public class CachedStateHolder extends ViewModel {
    public static final O_2 POOL = new O_2(2);
    public final EntryMap entries = new EntryMap();

    /**
     * Clears the slot of every entry, whatever the map holds, and resets its size to
     * zero.
     */
    @Override
    public final void d() {
        EntryMap entryMap = entries;
        int size = entryMap.size;
        // clears all entries
        Object[] array = entryMap.array;
        for (int index = 0; index < size; index++)
            array[index] = null;
        entryMap.size = 0;
    }
}
