/*
 * Constant attribute-id arrays, followed by readable aliases that are the same array objects, not
 * copies. An element written through one name is therefore seen through the other.
 */
package app.di;

public abstract class ResourceIds {
    /**
     * Each array is in ascending order. A styled-attribute result is indexed by position in its
     * array, so inserting an id shifts the index of every later attribute.
     */
    public static final int[] ATTRS_7F0400AA = {2130968746, 2130968763, 2130969097, 2130969229};
    public static final int[] ATTRS_7F0404D7 = {2130969815, 2130969816, 2130969817};
    public static final int[] ATTRS_01010095 = {16842901, 2130969259, 2130969529};
    public static final int[] ATTRS_7F040060 = {2130968672, 2130968673, 2130968676, 2130968677, 2130968678, 2130968679};
    public static final int[] ATTRS_7F040033 = {2130968627, 2130968720, 2130968759, 2130969274, 2130969282, 2130969444, 2130969832,
            2130969838, 2130970003};
    public static final int[] ATTRS_7F0405A2 = {2130970018, 2130970022, 2130970075, 2130970079};
    public static final int[] ATTRS_7F04000D = {2130968589, 2130969273, 2130969601, 2130969758, 2130969759, 2130969764};
    public static final int[] ATTRS_7F040232 = {2130969138, 2130969672, 2130970039};
    /**
     * Holds one element, so roundedImageViewAttrs reads only index 0.
     */
    public static final int[] ATTRS_7F040483 = {2130969731};
    public static final int[] ATTRS_7F04044D = {2130969677};
    public static final int[] ATTRS_7F040477 = {2130969719, 2130970010, 2130970095};
    // The styleables of the app's widgets, by the names the widgets read them under.
    public static final int[] roundedImageViewAttrs = ATTRS_7F040483;
    public static final int[] iconWithBadgeView = ATTRS_7F040060;
    public static final int[] attrGroupF = ATTRS_7F0405A2;
    public static final int[] attrGroupH = ATTRS_7F0404D7;
    public static final int[] threeStateCheckboxAttrs = ATTRS_7F040232;
    public static final int[] toolbarAttrs = ATTRS_7F04000D;
    public static final int[] extendedTextInputAttrs = ATTRS_01010095;
}
