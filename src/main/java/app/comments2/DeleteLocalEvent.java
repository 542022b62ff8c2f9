/*
 * A list event that carries one count and compares by value, so two events with the same count are
 * equal and have the same hash.
 */
package app.comments2;

import events.ListEvent;

public final class DeleteLocalEvent implements ListEvent {
    public final int count;

    public DeleteLocalEvent(int i) {
        this.count = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteLocalEvent)) {
            return false;
        }
        return this.count == ((DeleteLocalEvent) obj).count;
    }

    @Override
    public final int hashCode() {
        // The count itself is the hash, for example count 3 gives hash 3, which keeps hashCode
        // consistent with equals.
        return this.count;
    }

    @Override
    public final String toString() {
        return "DeleteLocalEvent(count=" + this.count + ")";
    }
}
