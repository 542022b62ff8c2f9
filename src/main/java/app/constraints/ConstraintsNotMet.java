/*
 * Value type identified by its reason code alone, so two instances with the same reason are equal.
 */
package app.constraints;


/**
 * ConstraintsState variant for when the constraints are not met, carrying the reason code.
 */
public final class ConstraintsNotMet extends ConstraintsState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet other = (ConstraintsNotMet) o;
        return reason == other.reason;
    }

    @Override
    public final int hashCode() {
        // Using the reason itself as the hash keeps equal instances on equal hashes; for example,
        // reason 3 hashes to 3.
        return reason;
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + reason + ')';
    }
}
