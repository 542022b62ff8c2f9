/*
 * The lookup array has one slot per MarkKind value; positions 0 to 5 get labels 1 to 6, and each
 * store sits in its own try.
 */
package app.attachment;

import app.ui.text.MarkKind;

/**
 * Maps {@link MarkKind} ordinals to switch case labels.
 */
public abstract class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$app$markup$ContentType;

    static {
        // If MarkKind has more than six values, every slot past index 5 stays 0.
        int[] is = new int[MarkKind.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$markup$ContentType = is;
    }
}
