/*
 * Live Set view of an ArrayBackedMap's keys that keeps no storage of its own. Each query or
 * removal reads or changes the backing map, so a key removed here leaves the map together with its
 * value. add and addAll are unsupported. Iteration uses MapIterator in mode 0, and equals and
 * hashCode follow the java.util.Set contract: equal size plus containment, and the sum of the key
 * hashes.
 */
package collect.map;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySet implements Set {
	public final ArrayBackedMap map;

	public KeySet(ArrayBackedMap map) {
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
		// Clearing the key view empties the whole map, values included.
		this.map.clear();
	}

	@Override
	public final boolean contains(Object element) {
		return this.map.containsKey(element);
	}

	@Override
	public final boolean containsAll( Collection elements) {
		return this.map.containsAllKeys(elements);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else {
			if (other instanceof Set) {
				Set set = (Set) other;
				try {
					// Two sets are equal when their sizes match and every element of the other set
					// is a key here; a NullPointerException or ClassCastException raised during
					// that lookup counts as not equal.
					if (this.map.size == set.size() && this.map.containsAllKeys(set)) {
						return true;
					}
				} catch (NullPointerException | ClassCastException e) {
				}
			}
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Sums the key hashes, with null counting as 0, as Set.hashCode requires, so the result
		// matches any other Set holding the same keys; e.g. hashes 3 and 4 give 7, and int
		// overflow wraps.
		int hash = 0;
		for(int i = this.map.size - 1; i >= 0; --i) {
			Object key = this.map.keyAt(i);
			int keyHash;
			if (key != null) {
				keyHash = key.hashCode();
			} else {
				keyHash = 0;
			}

			hash += keyHash;
		}

		return hash;
	}

	@Override
	public final boolean isEmpty() {
		return this.map.isEmpty();
	}

	@Override
	public final Iterator iterator() {
		return new MapIterator(this.map, 0);
	}

	@Override
	public final boolean remove(Object element) {
		ArrayMapCore core = this.map;
		// Removes by position, so the key's value goes with it; an absent key gives false.
		int index = core.indexOfKey(element);
		if (index >= 0) {
			core.removeAt(index);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean removeAll( Collection elements) {
		return this.map.removeAllKeys(elements);
	}

	@Override
	public final boolean retainAll( Collection elements) {
		ArrayMapCore core = this.map;
		int oldSize = core.size;

		// Walks from the end so that removeAt shifting later entries down cannot skip an index not
		// yet visited; e.g. with size 3, removing index 2 and then index 1 still leaves index 0 to
		// be checked.
		for(int i = oldSize - 1; i >= 0; --i) {
			if (!elements.contains(core.keyAt(i))) {
				core.removeAt(i);
			}
		}

		if (oldSize != this.map.size) {
			return true;
		} else {
			return false;
		}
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
			result[i] = core.keyAt(i);
		}

		return result;
	}

	@Override
	public final Object[] toArray( Object[] array) {
		ArrayMapCore core = this.map;
		int count = core.size;
		Object[] result = array;
		// Reuses the caller's array when it is big enough; otherwise it allocates an array of the
		// same component type, sized to the key count.
		if (array.length < count) {
			result = (Object[])Array.newInstance(array.getClass().getComponentType(), count);
		}

		for(int i = 0; i < count; ++i) {
			result[i] = core.keyAt(i);
		}

		// When the array is larger, the slot just after the last key is set to null so callers can
		// find the end; later slots are left as they were.
		if (result.length > count) {
			result[count] = null;
		}

		return result;
	}
}
