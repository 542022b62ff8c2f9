package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * A sequence over {@code sequence} with a {@code predicate} and a {@code sendWhen} flag, iterated by
 * {@link FilterSequenceIterator}.
 */
public final class FilterSequence implements Sequence {
    public final Sequence sequence;
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilterSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    /**
     * Each call returns a new iterator, so every traversal starts over from the wrapped sequence.
     */
    @Override
    public final Iterator iterator() {
        return new FilterSequenceIterator(this);
    }
}
