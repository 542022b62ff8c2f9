/*
 * Singleton BlockItem that matches only objects whose runtime class is exactly NullDelegate, and
 * reports any render request as unhandled while rendering nothing.
 */
package app.dependency.core;

import app.blockitem.BlockItem;
import chapter.ChapterUtilsKt;

/** Singleton {@link BlockItem} that only matches items of its own type. */
public final class NullDelegate implements BlockItem {

    public static final NullDelegate INSTANCE = new NullDelegate();

    @Override
    public boolean matchesType(BlockItem other) {
        // A null argument throws NullPointerException from getClass.
        return NullDelegate.class.equals(other.getClass());
    }

    @Override
    public Object render(BlockItem host) {
        ChapterUtilsKt.reportUnhandled(host);
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity with the shared instance.
        return obj == INSTANCE;
    }
}
