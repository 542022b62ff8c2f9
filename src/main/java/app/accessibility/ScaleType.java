/*
 * Four sizing modes; ScaleTypeMapping turns their ordinals 0 to 3 into case numbers.
 */
package app.accessibility;

public enum ScaleType {
    NO_SCALE,
    FIT,
    FILL,
    STRETCH
}
