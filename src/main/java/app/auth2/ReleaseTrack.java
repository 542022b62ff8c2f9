package app.auth2;

/**
 * Each track carries a resource id and a lower-case label string.
 */
public enum ReleaseTrack {
    RELEASE(2130969233, "release"),
    BETA(2130968721, "beta"),
    EXPERIMENTAL(2130969722, "experimental");
    
    public final String label;
    public final int resId;

    ReleaseTrack(int resId, String str) {
        this.label = str;
        this.resId = resId;
    }

    /** The theme colour attribute of the track's badge (resId is one). */
    public int getColorAttr() {
        return resId;
    }
}
