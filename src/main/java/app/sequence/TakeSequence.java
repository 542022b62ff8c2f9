package app.sequence;

import java.util.Iterator;

/**
 * Sequence over {@code sequence} with a non-negative {@code count}, iterated by {@link TakeIterator}.
 */
public final class TakeSequence implements Sequence {
    public final Sequence sequence;
    public final int count;

    public TakeSequence(Sequence sequence, int count) {
        this.sequence = sequence;
        this.count = count;
        // Zero is accepted; a negative count throws, so no instance with one is ever returned.
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + ".");
        }
    }

    @Override
    public final Iterator iterator() {
        return new TakeIterator(this);
    }
}
