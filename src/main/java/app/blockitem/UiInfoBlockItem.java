/*
 * An info block with no fields. Render null-checks its argument and returns null, and the
 * same-kind check compares exact classes. All instances are equal and share one constant hash.
 */
package app.blockitem;

import kotlin.jvm.internal.Intrinsics;

public final class UiInfoBlockItem implements BlockItem {
    @Override // app.blockitem.BlockItem
    public final Object render(BlockItem blockItem) {
        Intrinsics.checkNotNull(blockItem);
        return null;
    }

    @Override // app.blockitem.BlockItem
    public final boolean matchesType(BlockItem blockItem) {
        return UiInfoBlockItem.class.equals(blockItem.getClass());
    }

    @Override
    public final boolean equals(Object obj) {
        // Every UiInfoBlockItem is equal to every other, which matches the constant hash below.
        if (this == obj) {
            return true;
        }
        return obj instanceof UiInfoBlockItem;
    }

    @Override
    public final int hashCode() {
        // This fixed value keeps all equal instances hashing alike, as equals requires.
        return 808018269;
    }

    @Override
    public final String toString() {
        // The text is fixed; it is the same for every instance.
        return "UiInfoBlockItem(text=\u041f\u043e\u0441\u043b\u0435 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f \u0437\u0430\u043c\u0435\u0442\u043a\u0438, \u0442\u0435\u043a\u0443\u0449\u0438\u0439 \u0442\u0430\u0439\u0442\u043b \u0431\u0443\u0434\u0435\u0442 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d \u0432 \u0432\u0430\u0448\u0438 \u0437\u0430\u043a\u043b\u0430\u0434\u043a\u0438)";
    }
}
