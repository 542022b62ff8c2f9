/*
 * Starts the app by building the Hilt component by hand and then running start-up work only in the
 * app's main process. onCreate calls initializeDependencies first, which fills the lateinit fields
 * workerConfig, authManager and appChecker. workManagerConfiguration reads workerConfig, so it
 * must not run before that call. In the main process, onCreate then stores appContext, starts
 * checkRoot in the background and sets the TLS provider and the default source. It then starts the
 * ad, registry and config setup, installs the crash handler and finally refreshes tokens while
 * blocking the thread.
 */
package ru.zenvavo

import androidx.work.Configuration
import android.app.Application
import android.content.Context
import android.os.Build
import api.SourceResolver
import com.yandex.mobile.ads.common.MobileAds
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import config.ApiConfig
import app.di.AppComponent
import app.di.checkAuth
import app.di.checkRoot
import app.context.ContextHolder
import java.security.Security
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.conscrypt.Conscrypt
import app.util3.DivHelpers
import app.util6.ComponentRegistry
import ru.zenvavo.client.source.SourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import app.auth2.AuthSession
import app.auth2.CrashReportingHandler
import app.auth2.refreshTokens
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory

class LibApp : Application(), Configuration.Provider, GeneratedComponentManagerHolder {
    companion object {
        /**
         * Set only in onCreate of the main process; reading it before that, or from another
         * process, throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context  // Глобальный контекст
    }

    lateinit var workerConfig: HiltWorkerFactory
    lateinit var authManager: AuthSession
    lateinit var appChecker: ContextHolder
    /**
     * Guards the component lookups so that repeated calls of initializeDependencies do not replace
     * the fields.
     */
    var initialized = false
    /**
     * The component is built on the first generatedComponent call, with this Application given to
     * the context module.
     */
    val lazyComponent = ApplicationComponentManager(ComponentSupplier { AppComponent(ApplicationContextModule(this)) })

    /**
     * Relies on initializeDependencies having set workerConfig; otherwise the lateinit access
     * throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerConfig).build()

    override fun componentManager() = lazyComponent

    override fun generatedComponent(): Any =
        lazyComponent.generatedComponent()

    fun initializeDependencies() {
        if (!initialized) {
            initialized = true
            val component = generatedComponent() as AppComponent

            val dataDownloadWorkerProvider = component.dataDownloadWorkerProvider
            val deleteLocalWorkerProvider = component.deleteLocalWorkerProvider
            val updateDownloadWorkerProvider = component.updateDownloadWorkerProvider

            // The messages are the worker class names, so a missing binding fails start-up with
            // the name of the affected worker.
            checkNotNull(dataDownloadWorkerProvider) { "ru.zenvavo.client.download.worker.DataDownloadWorker" }
            checkNotNull(deleteLocalWorkerProvider) { "ru.zenvavo.ui.download.worker.DeleteLocalWorker" }
            checkNotNull(updateDownloadWorkerProvider) { "ru.zenvavo.ui.main.update.UpdateDownloadWorker" }

            // HiltWorkerFactory chooses a provider by the worker's class name, so each key must
            // equal the fully qualified name of its worker class.
            workerConfig = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
                mapOf(
                        "ru.zenvavo.client.download.worker.DataDownloadWorker" to dataDownloadWorkerProvider,
                        "ru.zenvavo.ui.download.worker.DeleteLocalWorker" to deleteLocalWorkerProvider,
                        "ru.zenvavo.ui.main.update.UpdateDownloadWorker" to updateDownloadWorkerProvider,
                )
            )

            authManager = component.authSessionProvider.get()
            appChecker = component.contextHolderProvider.get()
        }

        // Runs on every call, including calls after the guarded block has already run once.
        super.onCreate()
    }

    override fun onCreate() {
        initializeDependencies()

        try {
            // Application.getProcessName exists only from API 28; on older devices the call
            // throws, the error is swallowed, and start-up continues as if this were the main
            // process.
            if (getProcessName() != packageName)
                return
        } catch (ignored: Throwable) {
        }

        try {
            appContext = applicationContext
        } catch (ignored: Throwable) {
        }
        // GlobalScope.coroutineContext is empty, so launch runs checkRoot on Dispatchers.Default
        // with no parent job, in parallel with the rest of onCreate.
        val scope = CoroutineScope(GlobalScope.coroutineContext)
        scope.launch { checkRoot(this@LibApp) }

        if (Build.VERSION.SDK_INT < 29) {
            // Puts Conscrypt at position 1 so it is preferred over the platform providers on SDK
            // levels below 29.
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
        }

        val context = applicationContext
        val sp = DivHelpers.getAppPreferences(context)
        // Falls back to "MANGALIB" when no value is stored; for example, a stored "mangalib"
        // matches case-insensitively and valueOf receives "MANGALIB", while an unknown name leaves
        // defaultSource unchanged.
        val sourceName = sp.getString("source", "MANGALIB")
        if (sourceName != null) {
            val type = SourceType.entries.find { it.name.equals(sourceName, ignoreCase = true) }

            if (type != null)
                SourceResolver.defaultSource = SourceType.valueOf(sourceName.uppercase())
        }

// Инициализация SDK
        MobileAds.initialize(context) {}

// Отключаем логирование SDK
        MobileAds.enableLogging(false)

        ComponentRegistry.initialize(context)

        ApiConfig.initialize()

        // The previous default handler is passed into CrashReportingHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler(Thread.getDefaultUncaughtExceptionHandler()))

        try {
            // Blocks the calling thread until the refresh finishes; any Throwable leads to a
            // second blocking call, checkAuth, before the trace is printed.
            runBlocking(EmptyCoroutineContext) { authManager.refreshTokens() }
        } catch (e: Throwable) {
            runBlocking { checkAuth(this@LibApp) }
            e.printStackTrace()
        }
    }
}
