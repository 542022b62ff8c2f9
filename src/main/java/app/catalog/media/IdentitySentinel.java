/*
 * Singleton MediaItem2 that is equal only to itself, compared by reference.
 */
package app.catalog.media;

public final class IdentitySentinel implements MediaItem2 {
    public static final IdentitySentinel INSTANCE = new IdentitySentinel();

    @Override
    public final boolean equals(Object obj) {
        return obj == INSTANCE;
    }
}
