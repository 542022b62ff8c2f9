package app.stats2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.auth2.AuthSession
import app.main.events.SessionViewModel
import app.view.bindLoadingAlpha
import app.work.data.PageCache
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tomclaw.cache.DiskLruCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import ui.base.BaseViewModel.Companion.launchWithLoading

// The names the storage screen gives the members of its collaborators.

/** While [loading] is true the button is disabled and drawn at [alpha]. */
fun MaterialButton.bindLoadingForAuth(loading: LiveData<Boolean>, owner: LifecycleOwner, alpha: Float) =
    bindLoadingAlpha(loading, owner, alpha)

/** A user is signed in. */
fun AuthSession.isNotEmpty(): Boolean = hasToken

/** Reloads the signed-in user's profile; [SessionViewModel.isRefreshing] reports the load. */
fun SessionViewModel.loadSessionInfo(): Job =
    launchWithLoading(isRefreshing, Dispatchers.IO) {
        loadUserProfile()
    }

/** Drops the config values the app holds (the stand-in keeps only its in-app defaults). */
fun FirebaseRemoteConfig.reset(): Task<Void> = setDefaultsAsync(emptyMap())

/** The size in bytes of the images cache: Glide's disk cache folder and the pages cache (what its button clears). */
suspend fun fetchButtonBytes(fragment: StorageSettingsFragment): Long =
    CacheSizeCalculator(File(fragment.requireContext().cacheDir, "image_manager_disk_cache"), fragment).run()

/** Kind 5 (the pages cache): the bytes its files take. */
fun PageCache.size(): Long =
    (target as File).walkTopDown().filter { it.isFile }.sumOf { it.length() }

/** Kind 5 (the pages cache): drops every cached page and opens the emptied cache again. */
fun PageCache.clear() {
    val dir = target as File
    dir.deleteRecursively()
    dir.mkdirs()
    delegate = DiskLruCache.create(dir, PAGES_CACHE_SIZE)
}

/** The pages cache's size limit (as PageCache opens it). */
private const val PAGES_CACHE_SIZE = 100L * 1024 * 1024
