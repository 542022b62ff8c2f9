/*
 * A single shared spacer block. Its render only null-checks its argument and returns null, and its
 * same-kind check compares exact classes.
 */
package app.blockitem;

import kotlin.jvm.internal.Intrinsics;

public final class SpacerBlockItem implements BlockItem {
    public static final SpacerBlockItem INSTANCE = new SpacerBlockItem();

    @Override
    public final boolean equals(Object obj) {
        // Equal only to the shared INSTANCE.
        return obj == INSTANCE;
    }

    @Override // app.blockitem.BlockItem
    public final Object render(BlockItem blockItem) {
        Intrinsics.checkNotNull(blockItem);
        return null;
    }

    @Override // app.blockitem.BlockItem
    public final boolean matchesType(BlockItem blockItem) {
        // This is an exact class test, so it is true only when the other item is a
        // SpacerBlockItem.
        return SpacerBlockItem.class.equals(blockItem.getClass());
    }
}
