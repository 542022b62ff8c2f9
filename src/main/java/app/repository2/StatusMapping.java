package app.repository2;

import api.ContentType;

/**
 * Maps ChapterKind ordinals to case numbers; unmapped ordinals stay 0.
 */
public abstract class StatusMapping {

    // Lookup table from ChapterKind ordinals to switch case labels.
    public static final int[] $SwitchMap$app$chapter$ChapterKind;

    static {
        // Sized to the enum so that any ordinal is a valid index.
        int[] ordinals = new int[ContentType.values().length];
        try {
            // Needs at least two constants, or class init throws ArrayIndexOutOfBoundsException,
            // which is not caught.
            ordinals[1] = 1;
        } catch( NoSuchFieldError ignored ) {
        }
        $SwitchMap$app$chapter$ChapterKind = ordinals;
    }

}
