/*
 * Tracks network reachability and checks the server for a newer app version. The network state is
 * a MutableStateFlow<NetworkInfo2>. It is seeded lazily from the active network's capabilities on
 * the first read of client, and a ConnectivityCallback holding this instance is registered during
 * construction. checkUpdate clears the APK folder once per stored version change and then calls
 * fetchVersion. fetchVersion turns the server's android object into a VersionData, updates
 * channel, and posts the result or null to versionState. The companion holds state shared by all
 * instances: the current activity and the content status.
 */
package app.auth2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.article.ViewFactory
import app.files.StorageDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import network.ApiClient
import org.json.JSONException
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.source.SourceType
import ui.base.ThemedActivity
import updates.UpdateListener

class UpdateChecker(
    private val context: Context,
    private val webClient: ApiClient,
    private val storageManager: StorageDirs,
    private val flowPreferences: AppPreferences
) {
    /**
     * If there is no ConnectivityManager or no active network, both flags start false. isAvailable
     * accepts any of four transports, while isWifi accepts Wi‑Fi only.
     */
    private val lazyClient = lazy {

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager

        val networkCapabilities = connectivityManager?.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it) }

        val isWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

        val isAvailable = networkCapabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } == true


        MutableStateFlow(
            NetworkInfo2(
                isAvailable,
                isWifi
            )
        )

    }

    /**
     * On API 24 and later it follows the default network. Earlier versions instead watch networks
     * that have the INTERNET capability. A null manager registers nothing, and any Throwable is
     * printed and ignored, leaving no callback.
     */
    private fun listenForStateChanges(connectivityManager: ConnectivityManager?) {
        val networkCallback = ConnectivityCallback(0, this)
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> connectivityManager?.registerDefaultNetworkCallback(
                    networkCallback
                )

                else -> connectivityManager?.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                    networkCallback
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * Each of these getters goes through client, so reading any of them forces the lazy snapshot.
     */
    val repository get() = client.asStateFlow()
    val client get() = lazyClient.value
    val isOnline get() = client.value.isAvailable

    /** Whether the network is up (the name the title page calls it by). */
    fun isActive(): Boolean = isOnline

    /** Whether the network is up (the reader's comments button shows for local content only then). */
    fun isEnabled(): Boolean = isOnline

    /** The network state as a flow (the manga reader follows it while created). */
    fun settings() = repository

    /** The content status of this build, as the reader reads it from the instance. */
    val appStatus: ContentStatus get() = completeStatus


    /**
     * Holds the newest offered version, or null once none is offered. postValue lets the suspend
     * code set it from any thread.
     */
    private val successContinuation = MutableLiveData<VersionData?>()
    val versionState: LiveData<VersionData?> get() = successContinuation
    /** The published version (null when none), as the settings screen names it. */
    val latestVersion: LiveData<VersionData?> get() = successContinuation
    /**
     * Replaced only when the server's status names a known BuildVariant.
     */
    private var channel = BuildVariant.TESTING
    /** The channel of the published version (TESTING until the server names one). */
    val buildVariant: BuildVariant get() = channel
    /**
     * Built on first access of listeners and then reused, so every caller shares one list. The
     * unchecked cast is not verified at run time.
     */
    private val lazyNetworkInfo = lazy {
        ViewFactory(2).invoke()
    }
    /** The screens following the update (UpdatingActivity registers itself while it exists). */
    @Suppress("UNCHECKED_CAST")
    val listeners: MutableList<UpdateListener> get() = lazyNetworkInfo.value as MutableList<UpdateListener>

    companion object {
        // Companion fields are shared by every UpdateChecker. activity and currentActivity read
        // and write this same field.
        var instance: ThemedActivity? = null
        var activity: ThemedActivity?
            get() = instance
            set(value) { instance = value }
        var lastInstance: FragmentInfo? = null
        /** The activity in front (= instance), as the download engine names it. */
        val currentActivity: ThemedActivity? get() = instance

        // Resolved once when the companion initializes. valueOf throws IllegalArgumentException if
        // no COMPLETE constant exists.
        val completeStatus: ContentStatus = "complete".uppercase()
            .let(ContentStatus::valueOf)
        val complete: ContentStatus get() = completeStatus
        val contentStatus: ContentStatus get() = completeStatus

        val source = SourceType.MANGALIB
    }


/**
 * APK cleanup runs before the network call, so it still happens when the fetch fails.
 */
suspend fun checkUpdate() {
        if(completeStatus != ContentStatus.COMPLETE)
            return

        // Downloaded APKs are cleared once after the stored app version changes
        if ((flowPreferences.preferenceStore.intPreference(-1, "app_version").value as Number).toInt() != 46) {
            withContext(Dispatchers.IO) {
                val dir = storageManager.getApkDir(false)
                dir.deleteRecursively()
            }
            // The new version is stored only after deletion, so later calls skip the cleanup.
            flowPreferences.preferenceStore.intPreference(-1, "app_version").setValue(46)
        }
        // Exceptions from fetchVersion, such as a JSONException from a missing required key, clear
        // any posted version instead of keeping a stale offer.
        runCatching {
            fetchVersion()
        }.onSuccess {
            // A null result posts nothing here; fetchVersion has already cleared the value when it
            // skipped.
            if (it != null)
                successContinuation.postValue(it)
        }.onFailure {
            val currentData = successContinuation.value
            if (currentData?.versionName != null)
                successContinuation.postValue(null)
            it.printStackTrace()
        }

    }

suspend fun fetchVersion(): VersionData? {
    val enableBeta =
        flowPreferences.preferenceStore.booleanPreference("beta_versions", false).value
    // With beta on the path is "/app/version?v=46&betaVersionCode=0&beta=1"; with beta off it is
    // "/app/version?v=46".
    val query = "/app/version?v=46".plus("&betaVersionCode=0&beta=1".takeIf { enableBeta }.orEmpty())
    // A missing response or a missing android object returns null and leaves both the posted
    // version and channel untouched.
    val androidVersion = webClient.fetchObject(query, null, true)
        ?.optJSONObject("android")
        ?: return null

    com.bumptech.glide.d_2.z("status", androidVersion)?.let { statusRaw ->
        channel = runCatching {
            BuildVariant.valueOf(statusRaw.uppercase())
        }.getOrNull() ?: channel
    }

    val versionCode = androidVersion.getInt("version_code")
    val betaVersionCode = androidVersion.optInt("beta_version_code")
    // With beta on, code 46 with beta 0 is skipped, while 46 with beta 3 or any 47 is offered.
    // With beta off, 46 is skipped and 47 is offered.
    val shouldSkipUpdate = if (enableBeta) {
        versionCode < 46 || (versionCode == 46 && betaVersionCode <= 0)
    } else {
        versionCode <= 46
    }

    if (shouldSkipUpdate) {
        // Clears a previously posted offer so the UI stops showing a version that is no longer
        // newer.
        val currentData = successContinuation.value
        if (currentData?.versionName != null) {
            successContinuation.postValue(null)
        }
        return null
    }

    // A missing or unrecognized type falls back to RELEASE.
    val versionType = com.bumptech.glide.d_2.z("type", androidVersion)
        ?.let { runCatching { ReleaseTrack.valueOf(it.uppercase()) }.getOrNull() }
        ?: ReleaseTrack.RELEASE
    // Numeric ids are normalized through toInt, so "007" becomes "7"; any other text is kept as
    // sent.
    val newsId = com.bumptech.glide.d_2.z("news_id", androidVersion)?.let { newsIdRaw ->
        newsIdRaw.toIntOrNull()?.toString() ?: newsIdRaw
    }

    // getString throws if either key is absent. That aborts the fetch and is handled by
    // checkUpdate.
    val versionName = androidVersion.getString("version_name")
    val downloadUrl = androidVersion.getString("download_url")
    // A missing priority key or an unknown name both become DEFAULT.
    val priority = runCatching {
        Priority.valueOf(androidVersion.getString("priority").uppercase())
    }.getOrNull() ?: Priority.DEFAULT
    val changelog = com.bumptech.glide.d_2.z("changelog", androidVersion)
    // This is null when the array is absent, empty or holds no objects. Entries that are not
    // objects are dropped.
    val attachments = androidVersion.optJSONArray("attachments")?.let { attachmentsArray ->
        if (attachmentsArray.length() > 0) {
            (0 until attachmentsArray.length()).mapNotNull { index ->
                attachmentsArray.optJSONObject(index)?.let { jsonObject ->
                    AttachmentData(jsonObject)
                }
            }.takeIf { items -> items.isNotEmpty() }
        } else null
    }

    return VersionData(
        versionCode = versionCode.toInt(),
        versionName = versionName,
        versionType = versionType,
        downloadUrl = downloadUrl,
        betaVersionCode = betaVersionCode.toInt(),
        priority = priority,
        newsId = newsId,
        changelog = changelog,
        attachments = attachments
    )
}

    /**
     * This init block comes after every property initializer, so the callback receives a fully
     * built instance.
     */
    init {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        listenForStateChanges(connectivityManager)
    }

}
