/*
 * Immutable pair of connectivity flags, availability and Wi-Fi, compared by value. copy derives a
 * new instance that keeps or replaces each flag.
 */
package app.auth2;

public final class NetworkInfo2 {

    public final boolean isAvailable;
    public final boolean isWifi;

    public NetworkInfo2(boolean isAvailable, boolean isWifi) {
        this.isAvailable = isAvailable;
        this.isWifi = isWifi;
    }

    /**
     * Bit 1 of mask keeps info.isAvailable and bit 2 keeps info.isWifi; a clear bit takes the
     * argument instead. For example, mask 2 with isAvailable false gives (false, info.isWifi), and
     * mask 3 copies info outright.
     */
    public static NetworkInfo2 copy(NetworkInfo2 info, boolean isAvailable, boolean isWifi, int mask) {
        boolean newAvailable;
        boolean newWifi;
        if ((mask & 1) != 0) {
            newAvailable = info.isAvailable;
        } else {
            newAvailable = isAvailable;
        }
        if ((mask & 2) != 0) {
            newWifi = info.isWifi;
        } else {
            newWifi = isWifi;
        }
        // Dereferences info so that a null info throws NullPointerException even when mask is 0
        // and neither branch read it.
        info.getClass();
        return new NetworkInfo2(newAvailable, newWifi);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkInfo2)) {
            return false;
        }
        NetworkInfo2 networkInfo = (NetworkInfo2) obj;
        if (this.isAvailable != networkInfo.isAvailable) {
            return false;
        }
        return this.isWifi == networkInfo.isWifi;
    }

    public final int hashCode() {
        boolean available = this.isAvailable;
        int wifiHash = 1231;
        int availableHash = 1231;
        if (available) {
            availableHash = 1231;
        } else {
            availableHash = 1237;
        }
        // Uses the Boolean.hashCode values, 1231 for true and 1237 for false, combined as a*31+b.
        // Both flags true gives 1231*31+1231 = 39392, consistent with equals comparing both
        // fields.
        int result = availableHash * 31;
        boolean wifi = this.isWifi;
        if (!wifi) {
            wifiHash = 1237;
        }
        return result + wifiHash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkInfo(isAvailable=");
        sb.append(this.isAvailable);
        sb.append(", isWifi=");
        sb.append(this.isWifi);
        sb.append(')');
        return sb.toString();
    }
}
