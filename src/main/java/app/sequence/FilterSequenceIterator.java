package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator of a {@link FilterSequence}: it walks the wrapped sequence and yields only the items
 * whose predicate result equals {@code sendWhen}. nextState is -1 while the next item is not looked
 * up yet, 1 when {@code nextItem} holds it, 0 when the wrapped sequence is exhausted.
 */
public final class FilterSequenceIterator implements Iterator {
    public final FilterSequence sequence;
    public final Iterator iterator;
    public int nextState = -1;
    public Object nextItem;

    public FilterSequenceIterator(FilterSequence sequence) {
        this.sequence = sequence;
        this.iterator = sequence.sequence.iterator();
    }

    private void calcNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((Boolean) sequence.predicate.invoke(item)) == sequence.sendWhen) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object item = nextItem;
        nextItem = null;
        nextState = -1;
        return item;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
