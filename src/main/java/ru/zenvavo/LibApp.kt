package ru.zenvavo

import account.AccountState
import android.app.Application
import android.content.Context
import android.os.Build
import api.SourceResolver
import collections.ArrayBackedMap
import com.yandex.mobile.ads.common.MobileAds
import common.ImageLoader
import components.ComponentManager
import config.ApiConfig
import app.di.AppComponent
import app.di.AuthCheckCoroutine
import app.di.RootCheckCoroutine
import factories.ComponentSupplier
import generated.GeneratedComponentOwner
import app.context.ContextHolder
import java.security.Security
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listeners.CommentItem
import org.conscrypt.Conscrypt
import app.util3.DivHelpers
import process.AppUtils
import app.util6.ComponentRegistry
import ru.zenvavo.client.source.SourceType
import scopes.RatingState
import scopes.ScopeFactory
import app.auth2.AuthSession
import app.auth2.CrashReportingHandler
import app.auth2.TokenRefresher
import work.WorkerConfig

class LibApp : Application(), AccountState, GeneratedComponentOwner {
    companion object {
        lateinit var appContext: Context  // Глобальный контекст
    }

    lateinit var workerConfig: WorkerConfig
    lateinit var authManager: AuthSession
    lateinit var remoteConfig: ContextHolder
    var initialized = false
    val lazyComponent = ComponentManager(ComponentSupplier(6, this))

    override fun generatedComponent(): Any =
        lazyComponent.generatedComponent()

    /**
     * Runs the setup at most once, guarded by initialized, so workerConfig, authManager and
     * remoteConfig are assigned a single time. super.onCreate() still runs on every call.
     */
    fun initializeDependencies() {
        if (!initialized) {
            initialized = true
            val component = generatedComponent() as AppComponent

            val dataDownloadWorkerProvider = component.dataDownloadWorkerProvider
            val deleteLocalWorkerProvider = component.deleteLocalWorkerProvider
            val updateDownloadWorkerProvider = component.updateDownloadWorkerProvider

            ImageLoader.checkEntryNotNull("ru.zenvavo.client.download.worker.DataDownloadWorker", dataDownloadWorkerProvider)
            ImageLoader.checkEntryNotNull("ru.zenvavo.ui.download.worker.DeleteLocalWorker", deleteLocalWorkerProvider)
            ImageLoader.checkEntryNotNull("ru.zenvavo.ui.main.update.UpdateDownloadWorker", updateDownloadWorkerProvider)

            // Each worker class name is a key paired with its provider, giving three entries. The
            // names are the same strings checked just above.
            workerConfig = WorkerConfig(
                ArrayBackedMap.create(
                    3,
                    arrayOf<Any>(
                        "ru.zenvavo.client.download.worker.DataDownloadWorker", dataDownloadWorkerProvider,
                        "ru.zenvavo.ui.download.worker.DeleteLocalWorker", deleteLocalWorkerProvider,
                        "ru.zenvavo.ui.main.update.UpdateDownloadWorker", updateDownloadWorkerProvider,
                    ),
                    null
                )
            )

            authManager = component.authSessionProvider.get()
            remoteConfig = component.contextHolderProvider.get()
        }

        super.onCreate()
    }

    override fun onCreate() {
        initializeDependencies()

        // Processes other than the main one stop here, after dependencies are set up. If the
        // process check throws, startup continues as if this were the main process.
        try {
            if (!AppUtils.isMainProcess(this))
                return
        } catch (ignored: Throwable) {
        }

        try {
            appContext = applicationContext
        } catch (ignored: Throwable) {
        }
        val scope = ScopeFactory.create(RatingState.shared.context)
        scope.launch(block = RootCheckCoroutine(this, null))

        // Below API 29, Conscrypt is inserted at position 1, so it is preferred over the built-in
        // security providers.
        if (Build.VERSION.SDK_INT < 29) {
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
        }

        val context = applicationContext
        val sp = DivHelpers.getAppPreferences(context)
        // Defaults to "MANGALIB". Stored names are matched against SourceType ignoring case. A
        // name with no match leaves SourceResolver.defaultSource unchanged.
        val sourceName = sp.getString("source", "MANGALIB")
        if (sourceName != null) {
            val type = SourceType.entries.find { it.name.equals(sourceName, ignoreCase = true) }

            if (type != null)
                SourceResolver.defaultSource = SourceType.valueOf(sourceName.uppercase())
        }

// Инициализация SDK
        MobileAds.initialize(context, CommentItem(25))

// Отключаем логирование SDK
        MobileAds.enableLogging(false)

        ComponentRegistry.initialize(context)

        ApiConfig.initialize()

        // The new handler receives the previously installed default handler, which may be null.
        Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler(Thread.getDefaultUncaughtExceptionHandler()))

        // Blocks the calling thread until the token refresh finishes. On any failure, the auth
        // check also runs blocking before the trace is printed. An exception thrown by that check
        // leaves onCreate.
        try {
            runBlocking(EmptyCoroutineContext, TokenRefresher(authManager, null))
        } catch (e: Throwable) {
            runBlocking(block = AuthCheckCoroutine(this@LibApp, null))
            e.printStackTrace()
        }
    }
}
