package app.di

import android.app.NotificationManager
import android.webkit.CookieManager
import app.api.LibraryApi
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import app.bookmarks.BookmarkApi
import app.bookmarks5.BookmarkController
import app.chapters.ChapterRepository
import app.chapters.ChapterSource
import app.comments3.CommentToastFetcher
import app.context.ContextHolder
import app.download.DownloadManager
import app.download.dao.BookDownloadDao
import app.download.dao.MangaDownloadDao
import app.download.sync.DownloadSyncerProvider
import app.download.sync.MediaRepositoryProvider
import app.download.sync.SiteRepositoryProvider
import app.download3.DownloadNotification
import tabs.ErrorReporter
import app.files.StorageDirs
import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import app.network.ApiClient
import app.network.http.DefaultProxySelector
import app.network.http.HeadersInterceptor
import app.network.http.WebCookieJar
import app.notifications.NotificationProvider
import app.repository.ProgressRepository
import app.repository.ProgressStore
import app.repository.RepositoryHolder
import app.repository2.ChapterRepository2
import app.repository2.ChapterSourceRepository
import app.repository2.ContentRepository
import app.repository2.FilterState
import app.repository2.HistoryLocalSource
import app.sources.DataCache
import ru.zenvavo.client.db.LibDatabase
import java.io.File
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManager
import javax.net.ssl.TrustManager
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

/**
 * Each call to get builds a new object of the type chosen by index. An index outside 0 to 37
 * throws AssertionError.
 */
class ServiceFactory(@JvmField val module: AppComponent, @JvmField val index: Int) : p6.c_2<Any> {
    override fun get(): Any {
        return when (index) {
            // Indexes 0, 15 and 18 return IndexedItem wrappers carrying positions 0, 1 and 2
            // rather than a built service.
            0 -> IndexedItem(this, 0)
            1 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                DownloadManager(
                    context = appContext,
                    updateChecker = module.updateCheckerProvider.get(),
                    preferences = module.preferencesProvider.get(),
                    syncerProvider = module.downloadSyncerProvider.get(),
                    notification = module.downloadNotificationProvider.get(),
                    apiClient = module.libraryApiProvider.get(),
                    storageDirs = module.storageDirsProvider.get(),
                    httpClient = module.httpClientProvider.get(),
                    contentRepository = module.contentRepositoryProvider.get(),
                    mediaRepositoryProvider = module.mediaRepositoryProvider.get(),
                    database = module.databaseProvider.get(),
                )
            }
            2 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                UpdateChecker(
                    appContext = appContext,
                    apiClient = module.apiClientProvider.get(),
                    storageDirs = module.storageDirsProvider.get(),
                    preferences = module.preferencesProvider.get(),
                )
            }
            3 -> ApiClient(
                httpClient = module.httpClientProvider.get(),
                session = module.authSessionProvider.get(),
            )
            // The HTTP client caches responses in "http_cache" under the cache directory and uses
            // timeouts of 20, 80 and 20 seconds.
            4 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                val storageDirs = module.storageDirsProvider.get()
                val cookieJar = module.cookieJarProvider.get()
                // The cache directory comes from the StorageDirs context, not from appContext.
                val cacheDir = storageDirs.context.cacheDir
                val httpCache = n7.f_2(File(cacheDir, "http_cache"))
                val builder = n7.y_2().a()

                val unit = TimeUnit.SECONDS
                builder.w = o7.a_2.b(20L, unit)
                builder.x = o7.a_2.b(80L, unit)
                builder.y = o7.a_2.b(20L, unit)
                builder.j = cookieJar
                builder.k = httpCache

                val proxySelector = DefaultProxySelector()
                // A is reset only when the proxy selector actually changes; the socket factory and
                // trust manager below follow the same rule.
                if (proxySelector != builder.m) {
                    builder.A = null
                }
                builder.m = proxySelector
                builder.c.add(HeadersInterceptor(appContext))

                // A missing or unreadable asset yields null, and the client is then built without
                // the extra root.
                val inputStream = runCatching {
                    appContext.assets.open("isrgrootx1.pem", 2)
                }.getOrNull()

                // Only opening the asset is guarded; an asset that fails to parse makes
                // generateCertificate throw out of get.
                if (inputStream != null) {
                    val certificate = CertificateFactory.getInstance("X.509")
                        .generateCertificate(inputStream) as? X509Certificate
                    // A certificate that is not X.509 is skipped, which leaves the default TLS
                    // setup.
                    if (certificate != null) {
                        // Trusts the bundled root certificate together with the platform's issuers
                        val certificatesBuilder = V0.g_2(1)
                        val platformTrustManager = w7.m_2.a.m()
                        val acceptedIssuers = platformTrustManager.acceptedIssuers
                        Collections.addAll(certificatesBuilder.c, *acceptedIssuers)
                        certificatesBuilder.c.add(certificate)
                        val certificates = certificatesBuilder.f()
                        val sslContext = w7.m_2.a.k()
                        // One trust manager initialises the SSL context, is stored as q and feeds
                        // v, so all three agree on the accepted roots.
                        sslContext.init(
                            arrayOf<KeyManager>(certificates.c as X509KeyManager),
                            arrayOf<TrustManager>(certificates.d as X509TrustManager),
                            SecureRandom()
                        )
                        val socketFactory = sslContext.socketFactory
                        val trustManager = certificates.d as X509TrustManager
                        if (socketFactory != builder.p || trustManager != builder.q) {
                            builder.A = null
                        }
                        builder.p = socketFactory
                        builder.v = w7.m_2.a.b(trustManager)
                        builder.q = trustManager
                    }
                }

                n7.y_2(builder)
            }
            5 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                StorageDirs(
                    appContext = appContext,
                    preferences = module.preferencesProvider.get(),
                )
            }
            6 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                AppPreferences(context = appContext)
            }
            7 -> {
                val cookieJar = WebCookieJar()
                // Any throwable is swallowed, so a cookie jar is always returned.
                try {
                    cookieJar.cookieManager = CookieManager.getInstance()
                } catch (e: Throwable) {
                    // the cookie manager stays unset when it cannot be obtained
                }
                cookieJar
            }
            8 -> AuthSession(
                database = module.databaseProvider.get(),
                preferences = module.preferencesProvider.get(),
                httpClient = module.httpClientProvider.get(),
            )
            9 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                // The database file is named "database"; all three migrations are registered
                // before b() builds it.
                val builder = w7.k_2.r(appContext, LibDatabase::class.java, "database")
                builder.a(LibDatabase.FIRST_MIGRATION, LibDatabase.SECOND_MIGRATION, LibDatabase.THIRD_MIGRATION)
                builder.l = false
                builder.m = true
                builder.b()
            }
            10 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                DownloadSyncerProvider(context = appContext)
            }
            11 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                DownloadNotification(context = appContext)
            }
            12 -> LibraryApi(apiClient = module.apiClientProvider.get())
            13 -> ContentRepository(
                apiClient = module.libraryApiProvider.get(),
                session = module.authSessionProvider.get(),
                database = module.databaseProvider.get(),
            )
            14 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                MediaRepositoryProvider(context = appContext)
            }
            15 -> IndexedItem(this, 1)
            16 -> FilterState(
                apiClient = module.libraryApiProvider.get(),
                siteRepositoryProvider = module.siteRepositoryProvider.get(),
                mediaRepositoryProvider = module.mediaRepositoryProvider.get(),
            )
            17 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                SiteRepositoryProvider(context = appContext)
            }
            18 -> IndexedItem(this, 2)
            19 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                ContextHolder(context = appContext)
            }
            20 -> {
                val appContext = module.appModule.a
                u2.e_2.L(appContext)
                val provider = NotificationProvider(11)
                val systemService = appContext.getSystemService("notification")
                val notificationManager = systemService as NotificationManager
                HashMap<Any, Any>()
                provider
            }
            21 -> MangaDownloadDao(database = module.databaseProvider.get())
            22 -> BookDownloadDao(database = module.databaseProvider.get())
            23 -> ChapterRepository(
                storageDirs = module.storageDirsProvider.get(),
                database = module.databaseProvider.get(),
            )
            24 -> ChapterSource(
                storageDirs = module.storageDirsProvider.get(),
                database = module.databaseProvider.get(),
            )
            25 -> ChapterRepository2(
                apiClient = module.libraryApiProvider.get(),
                chapterRepository = module.chapterRepositoryProvider.get(),
            )
            26 -> ChapterSourceRepository(
                apiClient = module.libraryApiProvider.get(),
                chapterSource = module.chapterSourceProvider.get(),
            )
            27 -> ErrorReporter()
            28 -> BookmarkRepositoryFacade(api = module.bookmarkApiProvider.get())
            29 -> BookmarkApi(apiClient = module.apiClientProvider.get())
            30 -> BookmarkController(
                facade = module.bookmarkFacadeProvider.get(),
                session = module.authSessionProvider.get(),
            )
            31 -> {
                // The database's channel DAO serves as the folder cache's channel repository.
                val facade = module.bookmarkFacadeProvider.get()
                val database = module.databaseProvider.get()
                val channelDao = database.channelDao()
                u2.e_2.L(channelDao)
                FolderCache(
                    facade = facade,
                    channelRepository = channelDao,
                    session = module.authSessionProvider.get(),
                )
            }
            32 -> DataCache(repository = module.contentRepositoryProvider.get())
            33 -> HistoryLocalSource(database = module.databaseProvider.get())
            34 -> RepositoryHolder(
                repository = module.progressRepositoryProvider.get(),
                progressStore = module.progressStoreProvider.get(),
            )
            35 -> {
                val database = module.databaseProvider.get()
                val historyDao = database.historyDao()
                u2.e_2.L(historyDao)
                ProgressRepository(historyDao = historyDao)
            }
            36 -> {
                val database = module.databaseProvider.get()
                val mangaEntryDao = database.mangaEntryDao()
                u2.e_2.L(mangaEntryDao)
                ProgressStore(mangaEntryDao = mangaEntryDao)
            }
            37 -> CommentToastFetcher(apiClient = module.apiClientProvider.get())
            else -> throw AssertionError(index)
        }
    }
}
