package app.runtime;

/**
 * The SDK level of the Android release the code runs on, read by reflection so that plain JVMs
 * (tests) get null instead of a failure.
 */
public final class AndroidVersion {
    public static final Integer sdkInt;

    static {
        Integer value = null;
        try {
            Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (field instanceof Integer) {
                value = (Integer) field;
            }
        } catch (Throwable ignored) {
        }
        sdkInt = value;
    }

    private AndroidVersion() {
    }
}
