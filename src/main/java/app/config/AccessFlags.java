package app.config;

// Three feature flags; see isActive() for how they combine.
public final class AccessFlags {


    public boolean enabled;

    public boolean hasOverride;

    public boolean fallback;

    /**
     * Leaves all three flags false, so isActive() returns false until fields are set.
     */
    public AccessFlags() {
    }

    public AccessFlags(boolean enabled, boolean hasOverride, boolean fallback) {
        this.enabled = enabled;
        this.hasOverride = hasOverride;
        this.fallback = fallback;
    }

    // True when enabled and either an override or a fallback is set.
    public boolean isActive() {
        // Evaluated left to right, so enabled is read only when fallback or hasOverride is true.
        return (fallback || hasOverride) && enabled;
    }
}
