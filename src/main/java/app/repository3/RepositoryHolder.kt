/*
 * Wraps a single NotesRemoteSource in an immutable property.
 */
package app.repository3

import app.json.load.NotesRemoteSource

class RepositoryHolder(val repository: NotesRemoteSource)
