/*
 * Four named weights; reordering them changes each constant's ordinal value.
 */
package app.typeface;

public enum FontWeight {

    REGULAR,
    MEDIUM,
    BOLD,
    LIGHT

}
