/*
 * Immutable pair of notBefore and notAfter bounds, equal only when both match. No ordering between
 * the two bounds is checked. hashCode folds both longs through int casts, so high bits are
 * dropped.
 */
package app.storage;

public final class Validity {
    public final long notBefore;
    public final long notAfter;

    public Validity(final long notBefore, final long notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Validity)) {
            return false;
        }

        final Validity that = (Validity) other;

        if (this.notBefore != that.notBefore) {
            return false;
        }

        return this.notAfter == that.notAfter;
    }

    @Override
    public final int hashCode() {
        // For example, bounds (1, 2) hash to 31*1+2 = 33.
        int result = (int) notBefore;
        result = 31 * result + (int) notAfter;

        return result;
    }

    @Override
    public final String toString() {
        return "Validity(notBefore=" + notBefore + ", notAfter=" + notAfter + ")";
    }
}
