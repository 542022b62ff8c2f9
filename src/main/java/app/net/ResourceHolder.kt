package app.net

import java.io.Closeable

/**
 * A response body's hold on the resource it is read from (as okhttp's cache body holds its
 * snapshot): closing the body's source closes the resource.
 */
class ResourceHolder(@JvmField val resource: Closeable)
