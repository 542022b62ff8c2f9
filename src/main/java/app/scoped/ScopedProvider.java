/*
 * Marker type over javax.inject.Provider, with no members of its own.
 */
package app.scoped;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
