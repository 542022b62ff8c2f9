/*
 * Immutable stamp made of a revision, a timestamp, an enabled flag and a size. Two stamps are
 * equal only when all four fields match.
 */
package app.storage;

public final class RevisionStamp {
    public final int revision;
    public final long timestamp;
    public final boolean enabled;
    public final long size;

    public RevisionStamp(final int revision, final long timestamp, final boolean enabled, final long size) {
        this.revision = revision;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.size = size;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof RevisionStamp)) {
            return false;
        }

        final RevisionStamp that = (RevisionStamp) other;

        if (this.revision != that.revision) {
            return false;
        }

        if (this.timestamp != that.timestamp) {
            return false;
        }

        if (this.enabled != that.enabled) {
            return false;
        }

        return this.size == that.size;
    }

    @Override
    public final int hashCode() {
        int result = revision;
        // Casting the long keeps only its low 32 bits, so timestamps 1 and 4294967297 add the same
        // amount to the hash.
        result = 31 * result + (int) timestamp;
        // Contributes 0 when enabled and 1 when disabled.
        result = 31 * result + (enabled ? 0 : 1);
        result = 31 * result + (int) size;

        return result;
    }

    @Override
    public final String toString() {
        // Only revision and timestamp are printed, so stamps that differ in flag or size both
        // print as, for example, "3/100".
        return revision + "/" + timestamp;
    }
}
