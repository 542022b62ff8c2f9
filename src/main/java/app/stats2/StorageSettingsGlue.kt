package app.stats2

import androidx.lifecycle.LifecycleOwner
import app.download.sync.DownloadSyncerProvider
import app.download.sync.MediaRepositoryProvider
import app.prefs.BooleanPreference
import app.prefs.PreferenceStore
import app.prefs.StringPreference
import app.ui.binding.FragmentStorageBinding
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.db.LibDatabase

// The storage screen's helpers: each runs the job of its name.

/** Reads the search history count into its button. */
suspend fun loadStorageSettings(fragment: StorageSettingsFragment, binding: FragmentStorageBinding) =
    SearchCountLoader(fragment, binding).load()

/** Writes the current cache sizes into the usage labels. */
suspend fun updateStorageState(fragment: StorageSettingsFragment, binding: FragmentStorageBinding) =
    ButtonLabelUpdater(binding, fragment).update()

/** Follows the download folder while the view exists. */
suspend fun observeDownloadDir(owner: LifecycleOwner, flow: Flow<*>, fragment: StorageSettingsFragment) =
    RepeatOnCreatedJob(owner, flow, fragment).run()

suspend fun clearDownloads(fragment: StorageSettingsFragment) = ClearDownloadTable(fragment).run()

suspend fun clearCaches(fragment: StorageSettingsFragment) = ClearMediaCacheJob(fragment).run()

/** Redraws the storage graph and its legend. */
suspend fun refreshStorageInfo(fragment: StorageSettingsFragment) = StorageInfoLoader(fragment).load()

// The fragment's members under the names the jobs give them.
val StorageSettingsFragment.db: LibDatabase get() = database
val StorageSettingsFragment.syncerGetter: DownloadSyncerProvider get() = fileRepository
val StorageSettingsFragment.localSourceGetter: MediaRepositoryProvider get() = cacheRepository

val DownloadSyncerProvider.mediaSyncer get() = getMediaSyncer()
val DownloadSyncerProvider.chapterSyncer get() = getChapterSyncer()

// Preferences read by the screen.
fun PreferenceStore.getBoolean(key: String, defaultValue: Boolean): BooleanPreference = booleanPreference(key, defaultValue)
fun BooleanPreference.get(): Boolean = value
fun PreferenceStore.getString(key: String): StringPreference = stringPreference(key)
fun StringPreference.delete() = clear()

/** The search history DAO (LibDatabase's fifth DAO). */
fun LibDatabase.searchDao(): app.cache.dao.Dao = fifthDao
val app.cache.dao.Dao.db get() = database

/** The download_queue DAO (LibDatabase's fourth DAO): the download files the storage jobs clear. */
fun LibDatabase.storageDao(): app.db.ChapterDownloadDao = fourthDao
fun LibDatabase.downloadDao(): app.db.ChapterDownloadDao = fourthDao

/** Deletes every downloaded title of this content cache (all its storage folders). */
fun app.content.cache.ContentCache.clear() {
    getCacheDirs()?.forEach { it.deleteRecursively() }
}
