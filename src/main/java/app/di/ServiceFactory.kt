/*
 * Builds one application service per integer index on request, for a dependency graph held by
 * AppComponent. get() switches on index, constructs the matching object and pulls each dependency
 * from the module's providers, so building one service may first call get() on other providers.
 * get() keeps no cache of its own: each call constructs a new object, and any sharing depends on
 * how the module's providers wrap these factories. Indexes 0 to 37 are handled, and any other
 * index throws AssertionError.
 */
package app.di

import android.app.NotificationManager
import android.webkit.CookieManager
import api.ApiClient as LibraryApi
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import app.bookmarks.BookmarkApi
import app.bookmarks5.BookmarkController
import app.content.cache.ChapterRepository
import app.content.cache.ChapterSource
import app.comments3.CommentToastFetcher
import app.context.ContextHolder
import app.download.DownloadManager
import app.download.dao.BookDownloadDao
import app.download.dao.MangaDownloadDao
import app.download.sync.DownloadSyncerProvider
import app.download.sync.MediaRepositoryProvider
import app.download.sync.SiteRepositoryProvider
import app.download3.DownloadNotification
import tabs.CiceroneHolder as ErrorReporter
import app.files.StorageDirs
import app.scoped.ScopedProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import network.ApiClient
import app.network.http.DefaultProxySelector
import app.network.http.HeadersInterceptor
import app.network.http.WebCookieJar
import app.notifications.NotificationProvider
import app.repository.ProgressRepository
import app.repository.ProgressStore
import app.repository.RepositoryHolder
import app.repository2.ChapterRepository2
import app.repository2.ChapterRepository as ChapterSourceRepository
import app.repository2.ContentRepository
import app.repository2.MediaRepository as FilterState
import app.repository2.HistoryLocalSource
import app.sources.DataCache
import ru.zenvavo.client.db.LibDatabase
import androidx.room.Room
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.tls.HandshakeCertificates
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManager
import javax.net.ssl.TrustManager
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

/**
 * module supplies the providers and the application context module; index fixes which service this
 * instance builds and cannot change after construction.
 */
class ServiceFactory(@JvmField val module: AppComponent, @JvmField val index: Int) : ScopedProvider {
    override fun get(): Any {
        return when (index) {
            // Indexes 0, 15 and 18 return IndexedItem objects built from this factory and a
            // number, instead of building a service here.
            0 -> IndexedItem(this, 0)
            1 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                // Throws NullPointerException if the context is null, following Dagger's rule that
                // provider methods not marked nullable must not return null; the same guard
                // appears in every case that needs the context.
                Preconditions.checkNotNullFromProvides(appContext)
                // Eleven dependencies are fetched in argument order, so the HTTP client,
                // repositories and database are all obtained before the download manager is
                // constructed.
                DownloadManager(
                    context = appContext,
                    appManager = module.updateCheckerProvider.get(),
                    flowPreferences = module.preferencesProvider.get(),
                    syncerGetter = module.downloadSyncerProvider.get(),
                    notifier = module.downloadNotificationProvider.get(),
                    remoteSource = module.libraryApiProvider.get(),
                    storageManager = module.storageDirsProvider.get(),
                    okHttpClient = module.httpClientProvider.get(),
                    sourceRepository = module.contentRepositoryProvider.get(),
                    localSourceGetter = module.mediaRepositoryProviderProvider.get(),
                    db = module.databaseProvider.get(),
                )
            }
            2 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                UpdateChecker(
                    context = appContext,
                    webClient = module.apiClientProvider.get(),
                    storageManager = module.storageDirsProvider.get(),
                    flowPreferences = module.preferencesProvider.get(),
                )
            }
            // This is network.ApiClient, a different class from the api.ApiClient that is imported
            // as LibraryApi in case 12.
            3 -> ApiClient(
                okHttpClient = module.httpClientProvider.get(),
                authManager = module.authSessionProvider.get(),
            )
            4 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                val storageDirs = module.storageDirsProvider.get()
                val cookieJar = module.cookieJarProvider.get()
                // The HTTP cache lives under http_cache in the context's cache directory, reached
                // through StorageDirs, and is capped at 10 * 1024 * 1024 = 10,485,760 bytes.
                val cacheDir = storageDirs.context.cacheDir
                val httpCache = Cache(File(cacheDir, "http_cache"), 10L * 1024 * 1024)
                val builder = OkHttpClient().newBuilder()

                val unit = TimeUnit.SECONDS
                // Reads may wait up to 80 seconds, while connecting and writing give up after 20.
                builder.connectTimeout(20L, unit)
                builder.readTimeout(80L, unit)
                builder.writeTimeout(20L, unit)
                // Cookies are stored and sent through the module's cookie jar.
                builder.cookieJar(cookieJar)
                builder.cache(httpCache)

                val proxySelector = DefaultProxySelector()
                builder.proxySelector(proxySelector)
                builder.addInterceptor(HeadersInterceptor(appContext))

                // A missing or unreadable asset yields null, and the client then keeps the
                // platform's default trust; 2 is AssetManager's streaming access mode.
                val inputStream = runCatching {
                    appContext.assets.open("isrgrootx1.pem", 2)
                }.getOrNull()

                if (inputStream != null) {
                    // use closes the stream after parsing; a file that parses to something other
                    // than an X509Certificate yields null, while a malformed file throws out of
                    // get(), because parsing sits outside runCatching.
                    val certificate = inputStream.use {
                        CertificateFactory.getInstance("X.509")
                            .generateCertificate(it) as? X509Certificate
                    }
                    if (certificate != null) {
                        // Trusts the bundled root certificate together with the platform's issuers
                        val certificatesBuilder = HandshakeCertificates.Builder()
                        certificatesBuilder.addPlatformTrustedCertificates()
                        certificatesBuilder.addTrustedCertificate(certificate)
                        val certificates = certificatesBuilder.build()
                        val sslContext = Platform.get().newSSLContext()
                        // One trust manager initialises the SSL context and goes to the builder with
                        // its socket factory, so both agree on the accepted roots.
                        sslContext.init(
                            arrayOf<KeyManager>(certificates.keyManager),
                            arrayOf<TrustManager>(certificates.trustManager),
                            SecureRandom()
                        )
                        val socketFactory = sslContext.socketFactory
                        val trustManager = certificates.trustManager
                        builder.sslSocketFactory(socketFactory, trustManager)
                    }
                }

                // The settings are fixed in the returned client; each get() builds a new client, a
                // new cache object and a new trust setup.
                builder.build()
            }
            5 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                StorageDirs(
                    context = appContext,
                    flowPreferences = module.preferencesProvider.get(),
                )
            }
            6 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                AppPreferences(context = appContext)
            }
            7 -> {
                val cookieJar = WebCookieJar()
                try {
                    // CookieManager.getInstance can throw when WebView is unavailable, and the
                    // catch keeps building the jar from failing with it.
                    cookieJar.setCookieManager(CookieManager.getInstance())
                } catch (e: Throwable) {
                    // the cookie manager stays unset when it cannot be obtained
                }
                cookieJar
            }
            // The session takes the database, the preferences and the HTTP client from the
            // module's providers.
            8 -> AuthSession(
                db = module.databaseProvider.get(),
                flowPreferences = module.preferencesProvider.get(),
                okHttpClient = module.httpClientProvider.get(),
            )
            9 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                // The database file is named "database"; all three migrations are registered
                // before build() runs.
                val builder = Room.databaseBuilder(appContext, LibDatabase::class.java, "database")
                builder.addMigrations(LibDatabase.MIGRATION_5_6, LibDatabase.MIGRATION_6_7, LibDatabase.MIGRATION_7_8)
                // When no registered path links the stored version to the current one, for example
                // a file at version 4 when migrations start at 5, Room drops and recreates all
                // tables and their rows are lost.
                builder.fallbackToDestructiveMigration()
                builder.build()
            }
            10 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                DownloadSyncerProvider(context = appContext)
            }
            11 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                DownloadNotification(context = appContext)
            }
            // LibraryApi is the import alias of api.ApiClient; it wraps the network.ApiClient from
            // apiClientProvider.
            12 -> LibraryApi(webClient = module.apiClientProvider.get())
            13 -> ContentRepository(
                remoteSource = module.libraryApiProvider.get(),
                authManager = module.authSessionProvider.get(),
                database = module.databaseProvider.get(),
            )
            14 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                MediaRepositoryProvider(context = appContext)
            }
            15 -> IndexedItem(this, 1)
            // FilterState is the import alias of app.repository2.MediaRepository; it combines the
            // library API with the site repository getter and the media repository getter.
            16 -> FilterState(
                remoteSource = module.libraryApiProvider.get(),
                repositoryGetter = module.siteRepositoryProvider.get(),
                localSourceGetter = module.mediaRepositoryProviderProvider.get(),
            )
            17 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                SiteRepositoryProvider(context = appContext)
            }
            18 -> IndexedItem(this, 2)
            19 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                ContextHolder(context = appContext)
            }
            20 -> {
                val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(module.appModule)
                Preconditions.checkNotNullFromProvides(appContext)
                val provider = NotificationProvider(11)
                val systemService = appContext.getSystemService("notification")
                val notificationManager = systemService as NotificationManager
                HashMap<Any, Any>()
                provider
            }
            // Both DAO wrappers take the whole database object rather than a single DAO.
            21 -> MangaDownloadDao(module.databaseProvider.get())
            22 -> BookDownloadDao(module.databaseProvider.get())
            // This is app.content.cache.ChapterRepository, not the app.repository2 class that is
            // imported as ChapterSourceRepository in case 26.
            23 -> ChapterRepository(
                storageManager = module.storageDirsProvider.get(),
                db = module.databaseProvider.get(),
            )
            24 -> ChapterSource(
                storageManager = module.storageDirsProvider.get(),
                database = module.databaseProvider.get(),
            )
            // Pairs the library API with chapterRepositoryProvider's local source; case 26 does
            // the same with chapterSourceProvider.
            25 -> ChapterRepository2(
                remoteSource = module.libraryApiProvider.get(),
                mangaLocalSource = module.chapterRepositoryProvider.get(),
            )
            26 -> ChapterSourceRepository(
                remoteSource = module.libraryApiProvider.get(),
                bookLocalSource = module.chapterSourceProvider.get(),
            )
            // ErrorReporter is the import alias of tabs.CiceroneHolder and takes no dependencies.
            27 -> ErrorReporter()
            // The facade wraps bookmarkApiProvider's service; BookmarkController and FolderCache
            // read it through bookmarkFacadeProvider.
            28 -> BookmarkRepositoryFacade(bookmarkService = module.bookmarkApiProvider.get())
            29 -> BookmarkApi(client = module.apiClientProvider.get())
            30 -> BookmarkController(
                repository = module.bookmarkFacadeProvider.get(),
                authManager = module.authSessionProvider.get(),
            )
            31 -> {
                val facade = module.bookmarkFacadeProvider.get()
                val database = module.databaseProvider.get()
                // The DAO comes from a database property and is null-checked like a provider
                // result, so a null DAO throws here rather than inside FolderCache.
                val channelDao = database.sixthDao
                Preconditions.checkNotNullFromProvides(channelDao)
                FolderCache(
                    repository = facade,
                    dao = channelDao,
                    authManager = module.authSessionProvider.get(),
                )
            }
            32 -> DataCache(sourceRepository = module.contentRepositoryProvider.get())
            33 -> HistoryLocalSource(db = module.databaseProvider.get())
            // Groups the two progress stores, which RepositoryHolder names the manga and book
            // repositories.
            34 -> RepositoryHolder(
                mangaRepository = module.progressRepositoryProvider.get(),
                bookRepository = module.progressStoreProvider.get(),
            )
            35 -> {
                val database = module.databaseProvider.get()
                // History progress uses eighthDao and the entry store in case 36 uses secondDao,
                // and each is null-checked before use.
                val historyDao = database.eighthDao
                Preconditions.checkNotNullFromProvides(historyDao)
                ProgressRepository(historyDao = historyDao)
            }
            36 -> {
                val database = module.databaseProvider.get()
                val mangaEntryDao = database.secondDao
                Preconditions.checkNotNullFromProvides(mangaEntryDao)
                ProgressStore(mangaEntryDao = mangaEntryDao)
            }
            // Takes the same apiClientProvider client as UpdateChecker, BookmarkApi and
            // LibraryApi.
            37 -> CommentToastFetcher(client = module.apiClientProvider.get())
            else -> throw AssertionError(index)
        }
    }
}
