/*
 * One iterator serves three sources, chosen by mode: the keys or the values of an ArrayBackedMap
 * by index, or the array of an ArrayCore. It walks indices from 0 up to size, which is captured at
 * construction. remove() deletes the element last returned by next(), steps the index back one and
 * shrinks size, so iteration goes on with the element that shifted into the freed slot.
 */
package collect.map;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.Iterator2;

public final class MapIterator implements Iterator, Iterator2 {
	/**
	 * Set by next() and cleared by remove(), so each next() allows at most one remove().
	 */
	public boolean canRemove;
	public int index;
	public Object target;
	// 0 iterates map keys, 1 map values, 2 elements of an ArrayCore
	public int mode;
	public int size;

	public MapIterator(int size) {
		this.size = size;
	}

	@Override
	public final boolean hasNext() {
		return this.index < this.size;
	}

	@Override
	public final Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		} else {
			int index = this.index;
			Object result;
			switch (mode) {
				case 0:
					result = ((ArrayBackedMap) target).keyAt(index);
					break;
				case 1:
					result = ((ArrayBackedMap) target).valueAt(index);
					break;
				default:
					// Any mode other than 0 or 1 reads the ArrayCore's array directly.
					result = ((ArrayCore) target).array[index];
			}
			this.index++;
			this.canRemove = true;
			return result;
		}
	}

	@Override
	public final void remove() {
		if (!this.canRemove) {
			throw new IllegalStateException("Call next() before removing an element.");
		} else {
			// Index was already moved past the returned element, so that element sits one position
			// back; e.g. after next() returned index 2, index is 3, remove deletes 2 and sets
			// index to 2, where the following element now sits.
			int index = this.index - 1;
			this.index = index;
			switch (mode) {
				case 0: {
					((ArrayBackedMap) target).removeAt(index);
					break;
				}
				case 1: {
					((ArrayBackedMap) target).removeAt(index);
					break;
				}
				default: {
					((ArrayCore) target).removeAt(index);
				}
			}
			// Keeps the bound in step with the shrunken source so that hasNext does not run past
			// the end.
			--this.size;
			this.canRemove = false;
		}
	}

	public MapIterator(ArrayCore arrayCore) {
		this(arrayCore.size);
		mode = 2;
		target = arrayCore;
	}

	public MapIterator(ArrayBackedMap arrayMap, int mode) {
		this(arrayMap.size);
		this.mode = mode;
		switch (mode) {
			case 1:
				this.target = arrayMap;
				return;
			default:
				this.target = arrayMap;
		}
	}
}
