package app.di;

/**
 * The directories the root check looks in for an "su" binary: the same list as the root-detection
 * library's own (its copy is private there). PATH entries are added to it at run time.
 */
final class Const {
    static final String[] suPaths = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
    };

    private Const() {
    }
}
