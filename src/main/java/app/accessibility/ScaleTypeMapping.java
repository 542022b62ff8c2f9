/*
 * Builds a table at class load from each ScaleType ordinal to a case number one higher, so
 * NO_SCALE maps to 1 and STRETCH to 4.
 */
package app.accessibility;

// Maps ScaleType ordinals to switch case numbers.
public abstract class ScaleTypeMapping {
    public static final int[] $SwitchMap$app$accessibility$ScaleType;

    static {
        // Sized by values(), so a constant added later without its own entry keeps case 0.
        int[] map = new int[ScaleType.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$accessibility$ScaleType = map;
    }
}
