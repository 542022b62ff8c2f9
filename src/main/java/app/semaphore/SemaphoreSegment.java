package app.semaphore;

import Z6.u_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Slot count comes from i_2.f, the same value f() reports, so every index below f() fits the
 * array.
 */
public final class SemaphoreSegment extends u_2 {
    public final AtomicReferenceArray f;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.f = new AtomicReferenceArray(i_2.f);
    }

    @Override
    public final int f() {
        return i_2.f;
    }

    @Override
    public final void g(final int i, final A6.i_2 context) {
        this.f.set(i, i_2.e);
        h();
    }

    public final String toString() {
        return "SemaphoreSegment[id=" + this.d + ", hashCode=" + hashCode() + "]";
    }
}
