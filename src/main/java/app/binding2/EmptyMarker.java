/*
 * Singleton marker whose equals matches only the shared INSTANCE, by identity.
 */
package app.binding2;

public final class EmptyMarker implements MarkerInterface {

    public static final EmptyMarker INSTANCE = new EmptyMarker();

    @Override
    public final boolean equals(Object o) {
        return o == INSTANCE;
    }
}
