/*
 * Immutable record of four network flags, with value equality over all four and a matching hash
 * and text form.
 */
package app.constraints;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        // Compares the flags in declaration order and stops at the first one that differs.
        if (isConnected != other.isConnected) {
            return false;
        }
        if (isValidated != other.isValidated) {
            return false;
        }
        if (isMetered != other.isMetered) {
            return false;
        }
        return isNotRoaming == other.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag contributes 1231 for true or 1237 for false, as Boolean.hashCode does, folded
        // in with factor 31 in declaration order. All four true gives 37895104, and no combination
        // overflows an int.
        return (((isConnected ? 1231 : 1237) * 31 + (isValidated ? 1231 : 1237)) * 31 + (isMetered ? 1231 : 1237)) * 31
                + (isNotRoaming ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated + ", isMetered=" + isMetered
                + ", isNotRoaming=" + isNotRoaming + ")";
    }
}
