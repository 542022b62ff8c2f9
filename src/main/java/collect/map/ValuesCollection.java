/*
 * Live Collection view of an ArrayBackedMap's values, handed out by values(). Lookups go through
 * indexOfValue, and each removal deletes the whole mapping at the matching index, so removing a
 * value also drops its key. add and addAll are unsupported. Iteration uses MapIterator in mode 1.
 * No equals or hashCode is overridden, so comparison uses object identity.
 */
package collect.map;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection implements Collection {
	public final ArrayBackedMap map;

	public ValuesCollection(ArrayBackedMap map) {
		this.map = map;
	}

	@Override
	public final boolean add(Object element) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean addAll(Collection elements) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void clear() {
		this.map.clear();
	}

	@Override
	public final boolean contains(Object element) {
		// True when any mapping holds the value; several keys may share the same value.
		return this.map.indexOfValue(element) >= 0;
	}

	@Override
	public final boolean containsAll(Collection elements) {
		Iterator iterator = elements.iterator();

		while(iterator.hasNext()) {
			if (!this.contains(iterator.next())) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final boolean isEmpty() {
		return this.map.isEmpty();
	}

	@Override
	public final Iterator iterator() {
		return new MapIterator(this.map, 1);
	}

	@Override
	public final boolean remove(Object element) {
		ArrayMapCore core = this.map;
		// Deletes one mapping holding the value, even when several keys share it.
		int index = core.indexOfValue(element);
		if (index >= 0) {
			core.removeAt(index);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean removeAll(Collection elements) {
		ArrayMapCore core = this.map;
		int count = core.size;
		boolean changed = false;

		for(int i = 0; i < count; ++i) {
			if (elements.contains(core.valueAt(i))) {
				// After removeAt shifts later entries down, stepping i and count back makes the
				// loop check the entry that now sits at i; e.g. with count 3, removing index 0
				// moves the old index 1 to 0, which is examined next.
				core.removeAt(i);
				--i;
				--count;
				changed = true;
			}
		}

		return changed;
	}

	@Override
	public final boolean retainAll(Collection elements) {
		ArrayMapCore core = this.map;
		int count = core.size;
		boolean changed = false;

		for(int i = 0; i < count; ++i) {
			// Uses the same shift-compensating walk as removeAll but keeps only the mappings whose
			// value is in elements.
			if (!elements.contains(core.valueAt(i))) {
				core.removeAt(i);
				--i;
				--count;
				changed = true;
			}
		}

		return changed;
	}

	@Override
	public final int size() {
		return this.map.size;
	}

	@Override
	public final Object[] toArray() {
		ArrayMapCore core = this.map;
		int count = core.size;
		Object[] result = new Object[count];

		for(int i = 0; i < count; ++i) {
			result[i] = core.valueAt(i);
		}

		return result;
	}

	@Override
	public final Object[] toArray(Object[] array) {
		ArrayMapCore core = this.map;
		int count = core.size;
		Object[] result = array;
		if (array.length < count) {
			// Reuses the caller's array when the values fit; otherwise it allocates an array of
			// the same component type, sized exactly to the value count.
			result = (Object[])Array.newInstance(array.getClass().getComponentType(), count);
		}

		for(int i = 0; i < count; ++i) {
			result[i] = core.valueAt(i);
		}

        // When the array is larger, the slot right after the last value is set to null to mark the
        // end.
        if (result.length > count) {
            result[count] = null;
        }
        return result;
	}
}
