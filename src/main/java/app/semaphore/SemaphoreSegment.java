package app.semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Segment;

/**
 * Slot count comes from SEGMENT_SIZE, the same value getNumberOfSlots() reports, so every index below f() fits the
 * array.
 */
public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    /** kotlinx.coroutines' default semaphore segment size. */
    private static final int SEGMENT_SIZE = 16;

    /** The marker of a slot whose waiter was cancelled. */
    private static final Object CANCELLED = new Object();

    public final AtomicReferenceArray f;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.f = new AtomicReferenceArray(SEGMENT_SIZE);
    }

    @Override
    public final int getNumberOfSlots() {
        return SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(final int i, final Throwable cause, final CoroutineContext context) {
        this.f.set(i, CANCELLED);
        onSlotCleaned();
    }

    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
