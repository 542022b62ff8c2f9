/*
 * Gives ArrayMapCore storage the java.util.Map view methods. keySet(), values() and entrySet()
 * each build their view on the first call, keep it in a field and return that same object
 * afterwards. Each view holds this map and calls back into it for reads and removals.
 * containsAllKeys and removeAllKeys support the key view's containsAll and removeAll by looping
 * over the given collection with the inherited single-key lookup and removal. putAll reserves room
 * once and then inserts each entry with put.
 */
package collect.map;

import androidx.datastore.preferences.protobuf.i0_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayBackedMap extends ArrayMapCore implements Map {
	public i0_2 entrySet;
	public KeySet keySetCache;
	public ValuesCollection valuesCache;

	/**
	 * Starts with capacity 0 and then fills from source through the inherited putAllFrom.
	 */
	public ArrayBackedMap(ArrayBackedMap source) {
		super(0);
		this.putAllFrom(source);
	}

	@Override
	public final Set entrySet() {
		i0_2 entries = this.entrySet;
		if (entries == null) {
			entries = new i0_2(this, 1);
			this.entrySet = entries;
		}

		return entries;
	}

	public final boolean containsAllKeys(Collection collection) {
		Iterator it = collection.iterator();

		while (it.hasNext()) {
			// Stops at the first absent key, so an empty collection gives true.
			if (!super.containsKey(it.next())) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final Set keySet() {
		KeySet keySet = this.keySetCache;
		if (keySet == null) {
			keySet = new KeySet(this);
			this.keySetCache = keySet;
		}

		return keySet;
	}

	public final boolean removeAllKeys(Collection collection) {
		// Size is taken before any removal, so the result is true when at least one key was
		// present; e.g. size 5 and the keys {a, x}, where only a is a key, leaves 4, and 5 != 4
		// gives true.
		int size = this.size;

		Iterator it = collection.iterator();
		while (it.hasNext()) {
			super.remove(it.next());
		}

		return size != this.size;
	}

	@Override
	public final void putAll(Map map) {
		int size = this.size;
		// Reserves the current size plus the incoming count before inserting; keys that already
		// exist make this an overestimate, since put replaces their values instead of adding
		// entries.
		this.ensureCapacity(map.size() + size);

		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			this.put(entry.getKey(), entry.getValue());
		}

	}

	@Override
	public final Collection values() {
		ValuesCollection valuesCollection = this.valuesCache;
		if (valuesCollection == null) {
			valuesCollection = new ValuesCollection(this);
			this.valuesCache = valuesCollection;
		}

		return valuesCollection;
	}

	public ArrayBackedMap(int initialCapacity) {
		super(initialCapacity);
	}
}
