/*
 * Groups a ProgressRepository and a ProgressStore as two read-only fields.
 */
package app.repository

class RepositoryHolder(
    @JvmField val mangaRepository: ProgressRepository,
    @JvmField val bookRepository: ProgressStore
)
