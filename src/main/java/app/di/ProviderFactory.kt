/*
 * Builds one object per call to get(), chosen by a fixed integer index, and wires each constructor
 * by hand from two sources: app-wide providers on componentImpl, and scoped providers plus a store
 * handle on moduleImpl. Several indices build small helpers such as ServiceCaller, BanApi,
 * ChapterNavigator, CoverImageLoader, FolderUseCase, NotesRemoteSource and CommentsLoader. Those
 * same types appear as moduleImpl dependencies of the larger view-model branches, which fetch them
 * from a provider instead of constructing them inline. The factory holds no state beyond its three
 * constructor values, so every get() runs the chosen constructor again. Whether the dependencies
 * it receives are shared instances depends on the providers, not on this code.
 */
package app.di

import api.ApiClient
import app.account.AccountViewModel
import app.article.ArticleViewModel
import app.bans.BanApi
import app.service.bridge.ServiceCaller
import app.bookmarks.notes.NotesBookmarkViewModel
import app.bookmarks3.BookmarksViewModel
import app.bookmarks4.FolderViewModel
import app.bookmarks4.FoldersViewModel
import app.collection.edit.CollectionViewModel
import app.collection.detail.CollectionViewModel as CollectionDetailsViewModel
import app.collections2.CollectionsViewModel
import app.collections.CollectionsViewModel as UserCollectionsViewModel
import app.comments.CommentLoader
import comments.CommentsLoader
import app.comments.ui.CommentEditViewModel
import app.comments.ui.CommentsViewModel
import app.comments2.ContentViewModel
import app.content.media.ChapterNavigator
import app.content.media.CoverImageLoader
import app.content.media.PageController
import app.continuation.ContinuationRunner
import app.controls.UserContentViewModel
import app.controls2.ControlsListViewModel
import app.dialog.ReportViewModel
import app.download4.DownloadQueuePresenter
import app.folders.domain.FolderUseCase
import app.friends.TabsPresenter
import app.history.HistoryViewModel
import app.ignore.AccountViewModel as ViewModelScope
import app.json.load.NotesRemoteSource
import app.main.coroutines.ContentFilterViewModel
import app.main.events.SessionViewModel
import app.media.list.TeamViewModel
import app.media.ui.BanListViewModel
import app.media.viewer.MediaViewerViewModel
import app.menus.DownloadViewModel
import app.notes.NotesViewModel
import app.notifications.NotificationsRepository
import app.persons.FranchiseViewModel
import app.reader2.ReaderViewModel
import app.reader.settings.ReaderPrefs
import app.repository.RepositoryHolder
import app.search.SearchViewModel
import app.search2.SearchViewModel as QuickSearchViewModel
import app.storage.ui.StorageViewModel
import app.ui.actions.SimilarMediaViewModel
import app.ui.delegates3.FavouritesDataSource
import app.update.UpdateViewModel
import app.coroutines.NotificationsViewModel
import app.review.ui.ReviewViewModel
import app.review.ReviewViewModel as ReviewDetailsViewModel
import app.detail.ReviewsViewModel
import app.reader5.ReaderViewModel as ViewerViewModel
import app.reader.settings2.ReaderPrefs as ViewerSettings
import catalog.CatalogLoader
import fragment.ProfileViewModel
import app.scoped.ScopedProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import person.ui.PersonViewModel
import ui.home.HomeViewModel
import ui.tabs.TabsViewModel
import search.UserListViewModel

/**
 * An instance is bound to one providerIndex for its whole life, so each index needs its own
 * ProviderFactory; componentImpl and moduleImpl are only read inside get().
 */
class ProviderFactory(
    val componentImpl: AppComponent,
    val moduleImpl: ModuleComponent,
    val providerIndex: Int
) : ScopedProvider {
    /**
     * Resolves every dependency with a fresh get() call at the moment of the request, then calls
     * the chosen constructor. Nothing is cached here, so two calls on the same factory return two
     * separately constructed objects.
     */
    override fun get(): Any {
        // Valid indices run from 0 to 58 with no gaps. Any other value, including a negative one,
        // falls to the final branch and throws an AssertionError that carries the bad index.
        // Adding a type means adding a branch here and assigning it the next free index.
        return when (providerIndex) {
            // Account model built from the library client, update checker and auth session; the
            // same three app-wide inputs recur in many branches below.
            0 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                AccountViewModel(apiClient, updateChecker, authSession)
            }

            // The ServiceCaller comes from moduleImpl, not from index 2 directly; index 2 builds
            // that type from a BanApi, which index 3 in turn builds.
            1 -> {
                val serviceCaller = moduleImpl.serviceCallerProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                BanListViewModel(serviceCaller, authSession)
            }

            2 -> {
                val banApi = moduleImpl.banApiProvider.get()
                ServiceCaller(banApi)
            }

            // Reads componentImpl.apiClientProvider, a different provider from the
            // libraryApiProvider that most branches call apiClient; index 57 is the only other
            // branch using it.
            3 -> {
                val networkService = componentImpl.apiClientProvider.get()
                BanApi(networkService)
            }

            // Thirteen positional arguments, with handle first, then ten app-wide services, then
            // three scoped reader helpers from moduleImpl. The order must match the
            // ReaderViewModel constructor exactly; index 30 passes the same first ten in the same
            // order.
            4 -> {
                // store is read as a plain moduleImpl property, not through a provider. Its
                // position varies by constructor: it comes first here but last for indices 13, 14,
                // 23, 41, 43, 45, 49 and 54.
                val handle = moduleImpl.store
                val mediaRepository = componentImpl.mediaRepositoryProvider.get()
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val bookmarkController = componentImpl.bookmarkControllerProvider.get()
                val database = componentImpl.databaseProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val downloadManager = componentImpl.downloadManagerProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                // These three come from moduleImpl; within this factory, indices 5, 6 and 7 are
                // where ChapterNavigator, CoverImageLoader and ReaderPrefs are constructed.
                val chapterNavigator = moduleImpl.chapterNavigatorProvider.get()
                val coverImageLoader = moduleImpl.coverImageLoaderProvider.get()
                val readerPrefs = moduleImpl.readerPrefsProvider.get()
                ReaderViewModel(
                    handle,
                    mediaRepository,
                    bookmarkFacade,
                    bookmarkController,
                    database,
                    updateChecker,
                    authSession,
                    downloadManager,
                    appPreferences,
                    apiClient,
                    chapterNavigator,
                    coverImageLoader,
                    readerPrefs
                )
            }

            // The local name ends in Provider, but it holds the result of get(), a repository
            // value, not a provider.
            5 -> {
                val siteRepositoryProvider = componentImpl.siteRepositoryProvider.get()
                ChapterNavigator(siteRepositoryProvider)
            }

            // Uses only two app-wide inputs and has no moduleImpl dependency.
            6 -> {
                val storageDirs = componentImpl.storageDirsProvider.get()
                // CoverImageLoader and PageController at index 31 both take storageDirs and the
                // client from httpClientProvider first. PageController adds viewerSettings as a
                // third argument.
                val httpClient = componentImpl.httpClientProvider.get()
                CoverImageLoader(storageDirs, httpClient)
            }

            7 -> {
                // The application context is taken straight from the Hilt context module factory
                // using componentImpl.appModule, not from a provider field.
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.appModule)
                // ContinuationRunner.initialize runs on every get() for index 7, before
                // ReaderPrefs is constructed, and receives the same context that ReaderPrefs gets.
                ContinuationRunner.initialize(context)
                val appPreferences = componentImpl.preferencesProvider.get()
                ReaderPrefs(context, appPreferences)
            }

            // Its FolderUseCase comes from moduleImpl; index 9 builds that type from folderCache
            // and bookmarkFacade.
            8 -> {
                val handle = moduleImpl.store
                val folderUseCase = moduleImpl.folderUseCaseProvider.get()
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                BookmarksViewModel(
                    handle,
                    folderUseCase,
                    bookmarkFacade,
                    authSession,
                    appPreferences
                )
            }

            9 -> {
                val folderCache = componentImpl.folderCacheProvider.get()
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                FolderUseCase(folderCache, bookmarkFacade)
            }

            // CatalogLoader takes five app-wide inputs and no store handle, so it does not touch
            // moduleImpl.
            10 -> {
                val folderCache = componentImpl.folderCacheProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val dataCache = componentImpl.dataCacheProvider.get()
                CatalogLoader(folderCache, apiClient, appPreferences, authSession, dataCache)
            }

            // This is the app.collection.edit model, with handle first. The detail model at index
            // 13 takes the same inputs except updateChecker, and puts handle last.
            11 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                CollectionViewModel(handle, apiClient, updateChecker, authSession)
            }

            // This CollectionsViewModel is the app.collections2 class; index 54 builds the
            // app.collections class under the UserCollectionsViewModel alias.
            12 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                CollectionsViewModel(apiClient, authSession)
            }

            // CollectionDetailsViewModel is an import alias for
            // app.collection.detail.CollectionViewModel, a different class from index 11's class
            // of the same simple name.
            13 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                CollectionDetailsViewModel(apiClient, authSession, handle)
            }

            // authSession is fetched before apiClient but passed after it. The constructor's
            // positional order, not the order of the local declarations, decides which parameter
            // gets which value.
            14 -> {
                val handle = moduleImpl.store
                val authSession = componentImpl.authSessionProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                CommentEditViewModel(apiClient, authSession, handle)
            }

            // Same four inputs in the same order as index 46: handle, authSession, appPreferences,
            // apiClient.
            15 -> {
                val handle = moduleImpl.store
                val authSession = componentImpl.authSessionProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                CommentsViewModel(handle, authSession, appPreferences, apiClient)
            }

            // Built from the client, session and dataCache only, with no store handle.
            16 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val dataCache = componentImpl.dataCacheProvider.get()
                ContentFilterViewModel(apiClient, authSession, dataCache)
            }

            // mediaRepositoryProvider and downloadSyncerProvider hold the results of get() calls
            // on mediaRepositoryProviderProvider and downloadSyncerProvider. They are passed on as
            // those results, not as the component's provider fields.
            17 -> {
                val handle = moduleImpl.store
                val downloadManager = componentImpl.downloadManagerProvider.get()
                val storageDirs = componentImpl.storageDirsProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val mediaRepositoryProvider = componentImpl.mediaRepositoryProviderProvider.get()
                val downloadSyncerProvider = componentImpl.downloadSyncerProvider.get()
                DownloadViewModel(
                    handle,
                    downloadManager,
                    storageDirs,
                    appPreferences,
                    mediaRepositoryProvider,
                    downloadSyncerProvider
                )
            }

            // DownloadQueuePresenter takes six app-wide dependencies and no store handle, so it
            // has no moduleImpl input; index 18 shares downloadManager and the syncer value with
            // index 17.
            18 -> {
                val chapterRepository = componentImpl.chapterRepositoryProvider.get()
                val chapterSource = componentImpl.chapterSourceProvider.get()
                val downloadSyncerProvider = componentImpl.downloadSyncerProvider.get()
                val database = componentImpl.databaseProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val downloadManager = componentImpl.downloadManagerProvider.get()
                DownloadQueuePresenter(
                    chapterRepository,
                    chapterSource,
                    downloadSyncerProvider,
                    database,
                    appPreferences,
                    downloadManager
                )
            }

            // FoldersViewModel takes no handle; FolderViewModel at index 33 takes the same three
            // inputs in the same order, with handle placed first.
            19 -> {
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                FoldersViewModel(bookmarkFacade, folderCache, authSession)
            }

            // Needs only the store handle and the library client.
            20 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                ArticleViewModel(handle, apiClient)
            }

            // authSession is fetched first but passed second, after apiClient, to match the
            // FavouritesDataSource constructor.
            21 -> {
                val authSession = componentImpl.authSessionProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                FavouritesDataSource(apiClient, authSession)
            }

            22 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                // Passes only the client's mediaRemoteSource property, not the client itself, so
                // FranchiseViewModel receives that one source object.
                FranchiseViewModel(handle, apiClient.mediaRemoteSource)
            }

            // TabsPresenter from app.friends takes handle last; it is a different type from the
            // TabsViewModel built at index 52.
            23 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                TabsPresenter(apiClient, authSession, handle)
            }

            // HistoryViewModel depends only on the local history source; index 25 reads the same
            // provider.
            24 -> {
                val historyLocalSource = componentImpl.historyLocalSourceProvider.get()
                HistoryViewModel(historyLocalSource)
            }

            // Five app-wide inputs and no store handle.
            25 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val historyLocalSource = componentImpl.historyLocalSourceProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                HomeViewModel(
                    apiClient,
                    authSession,
                    historyLocalSource,
                    updateChecker,
                    appPreferences
                )
            }

            26 -> {
                val authSession = componentImpl.authSessionProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                // ViewModelScope is an import alias for app.ignore.AccountViewModel, a different
                // class from index 0's app.account.AccountViewModel; it takes apiClient then
                // authSession.
                ViewModelScope(apiClient, authSession)
            }

            27 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                // Passes handle first, then the library client.
                MediaViewerViewModel(handle, apiClient)
            }

            28 -> {
                val handle = moduleImpl.store
                val mediaRepository = componentImpl.mediaRepositoryProvider.get()
                val storageDirs = componentImpl.storageDirsProvider.get()
                // Arguments go handle, mediaRepository, storageDirs, matching the order in which
                // they were fetched.
                StorageViewModel(handle, mediaRepository, storageDirs)
            }

            29 -> {
                val appPreferences = componentImpl.preferencesProvider.get()
                val storageDirs = componentImpl.storageDirsProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val dataCache = componentImpl.dataCacheProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                val database = componentImpl.databaseProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                // Eight app-wide inputs and no store handle, which is the widest set drawn by any
                // branch that never touches moduleImpl.
                SessionViewModel(
                    appPreferences,
                    storageDirs,
                    authSession,
                    updateChecker,
                    dataCache,
                    folderCache,
                    database,
                    apiClient
                )
            }

            // ViewerViewModel aliases app.reader5.ReaderViewModel and takes fourteen arguments,
            // the most of any branch. The first ten match index 4; after them come
            // chapterNavigator, pageController, viewerSettings and contentRepository.
            30 -> {
                val handle = moduleImpl.store
                val mediaRepository = componentImpl.mediaRepositoryProvider.get()
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val bookmarkController = componentImpl.bookmarkControllerProvider.get()
                val database = componentImpl.databaseProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val downloadManager = componentImpl.downloadManagerProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val chapterNavigator = moduleImpl.chapterNavigatorProvider.get()
                val pageController = moduleImpl.pageControllerProvider.get()
                // viewerSettings is the app.reader.settings2.ReaderPrefs type that index 32
                // builds, not the app.reader.settings.ReaderPrefs that index 4 receives.
                val viewerSettings = moduleImpl.viewerSettingsProvider.get()
                val contentRepository = componentImpl.contentRepositoryProvider.get()
                ViewerViewModel(
                    handle,
                    mediaRepository,
                    bookmarkFacade,
                    bookmarkController,
                    database,
                    updateChecker,
                    authSession,
                    downloadManager,
                    appPreferences,
                    apiClient,
                    chapterNavigator,
                    pageController,
                    viewerSettings,
                    contentRepository
                )
            }

            31 -> {
                val storageDirs = componentImpl.storageDirsProvider.get()
                val httpClient = componentImpl.httpClientProvider.get()
                val viewerSettings = moduleImpl.viewerSettingsProvider.get()
                // Adds the scoped viewerSettings from moduleImpl as the third argument, so
                // PageController depends on the type that index 32 builds from preferences.
                PageController(storageDirs, httpClient, viewerSettings)
            }

            32 -> {
                val appPreferences = componentImpl.preferencesProvider.get()
                // ViewerSettings aliases app.reader.settings2.ReaderPrefs. Unlike index 7, it
                // takes no context and does not initialize ContinuationRunner.
                ViewerSettings(appPreferences)
            }

            33 -> {
                val handle = moduleImpl.store
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // The arguments are handle, bookmarkFacade, folderCache and authSession, in that
                // order.
                FolderViewModel(handle, bookmarkFacade, folderCache, authSession)
            }

            34 -> {
                val handle = moduleImpl.store
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                // Like index 33, but with no authSession.
                NotesBookmarkViewModel(handle, bookmarkFacade, folderCache)
            }

            35 -> {
                val handle = moduleImpl.store
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val notesRemoteSource = moduleImpl.notesRemoteSourceProvider.get()
                val repositoryHolder = moduleImpl.repositoryHolderProvider.get()
                // NotesRemoteSource and repositoryHolder both come from moduleImpl; index 36
                // builds a NotesRemoteSource, and index 37 builds a RepositoryHolder around one.
                NotesViewModel(handle, bookmarkFacade, notesRemoteSource, repositoryHolder)
            }

            36 -> {
                val bookmarkApi = componentImpl.bookmarkApiProvider.get()
                // Wraps the bookmark API from componentImpl.
                NotesRemoteSource(bookmarkApi)
            }

            37 -> {
                val notesRemoteSource = moduleImpl.notesRemoteSourceProvider.get()
                // The fully qualified name builds app.repository3.RepositoryHolder, not the
                // app.repository.RepositoryHolder imported at the top of this file.
                app.repository3.RepositoryHolder(notesRemoteSource)
            }

            38 -> {
                val authSession = componentImpl.authSessionProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val dataCache = componentImpl.dataCacheProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                // Puts authSession first and adds dataCache; NotificationsViewModel at index 39
                // uses the other three inputs, also with authSession first.
                NotificationsRepository(authSession, apiClient, dataCache, appPreferences)
            }

            39 -> {
                val authSession = componentImpl.authSessionProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                NotificationsViewModel(authSession, appPreferences, apiClient)
            }

            40 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                // Passes handle first, then the library client.
                ControlsListViewModel(handle, apiClient)
            }

            41 -> {
                val handle = moduleImpl.store
                val contentRepository = componentImpl.contentRepositoryProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // The argument order differs from the fetch order: contentRepository, apiClient,
                // authSession, folderCache, and finally handle.
                PersonViewModel(contentRepository, apiClient, authSession, folderCache, handle)
            }

            42 -> {
                val handle = moduleImpl.store
                // contentSource comes from componentImpl.repositoryHolderProvider, the app-wide
                // provider, not from the moduleImpl repositoryHolderProvider that index 35 uses.
                val contentSource = componentImpl.repositoryHolderProvider.get()
                val mediaRepository = componentImpl.mediaRepositoryProvider.get()
                val bookmarkFacade = componentImpl.bookmarkFacadeProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                val database = componentImpl.databaseProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                val dataCache = componentImpl.dataCacheProvider.get()
                val downloadManager = componentImpl.downloadManagerProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                // Twelve positional arguments, with handle first and contentSource second.
                ContentViewModel(
                    handle,
                    contentSource,
                    mediaRepository,
                    bookmarkFacade,
                    folderCache,
                    database,
                    updateChecker,
                    dataCache,
                    downloadManager,
                    appPreferences,
                    authSession,
                    apiClient
                )
            }

            43 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val handle = moduleImpl.store
                // handle is fetched last and passed last.
                ProfileViewModel(apiClient, authSession, handle)
            }

            44 -> {
                val handle = moduleImpl.store
                val contentRepository = componentImpl.contentRepositoryProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // handle comes first, followed by contentRepository, apiClient and authSession.
                ReportViewModel(handle, contentRepository, apiClient, authSession)
            }

            45 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // This is app.review.ui.ReviewViewModel, with handle last; ReviewDetailsViewModel
                // at index 46 is app.review.ReviewViewModel, with handle first.
                ReviewViewModel(apiClient, authSession, handle)
            }

            46 -> {
                val handle = moduleImpl.store
                val authSession = componentImpl.authSessionProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                ReviewDetailsViewModel(handle, authSession, appPreferences, apiClient)
            }

            47 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // Takes no handle, only the client and session.
                ReviewsViewModel(apiClient, authSession)
            }

            48 -> {
                val handle = moduleImpl.store
                val appPreferences = componentImpl.preferencesProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val database = componentImpl.databaseProvider.get()
                // Of the three search types built here, only SearchViewModel from app.search takes
                // the database; QuickSearchViewModel at index 51 takes only the client.
                SearchViewModel(handle, appPreferences, apiClient, database)
            }

            49 -> {
                val handle = moduleImpl.store
                val authSession = componentImpl.authSessionProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                // handle is fetched first but passed last.
                SimilarMediaViewModel(apiClient, authSession, handle)
            }

            50 -> {
                val handle = moduleImpl.store
                val contentRepository = componentImpl.contentRepositoryProvider.get()
                val folderCache = componentImpl.folderCacheProvider.get()
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                // Six arguments, with handle first and appPreferences last.
                TeamViewModel(
                    handle,
                    contentRepository,
                    folderCache,
                    apiClient,
                    authSession,
                    appPreferences
                )
            }

            51 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                // QuickSearchViewModel aliases app.search2.SearchViewModel.
                QuickSearchViewModel(apiClient)
            }

            52 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val appPreferences = componentImpl.preferencesProvider.get()
                // TabsViewModel from ui.tabs needs only the client and preferences.
                TabsViewModel(apiClient, appPreferences)
            }

            53 -> {
                val apiClient = componentImpl.libraryApiProvider.get()
                val updateChecker = componentImpl.updateCheckerProvider.get()
                // UpdateViewModel takes only the client and the update checker.
                UpdateViewModel(apiClient, updateChecker)
            }

            54 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // UserCollectionsViewModel aliases app.collections.CollectionsViewModel and takes
                // handle last.
                UserCollectionsViewModel(apiClient, authSession, handle)
            }

            55 -> {
                val handle = moduleImpl.store
                val commentLoader = moduleImpl.commentLoaderProvider.get()
                val authSession = componentImpl.authSessionProvider.get()
                // Its CommentLoader comes from moduleImpl; index 56 is where that type is
                // constructed.
                UserContentViewModel(handle, commentLoader, authSession)
            }

            56 -> {
                val commentsLoader = moduleImpl.commentsLoaderProvider.get()
                val commentToastFetcher = componentImpl.commentToastFetcherProvider.get()
                // Combines the moduleImpl CommentsLoader, which index 57 builds, with the app-wide
                // commentToastFetcher.
                CommentLoader(commentsLoader, commentToastFetcher)
            }

            57 -> {
                val networkService = componentImpl.apiClientProvider.get()
                // Uses apiClientProvider, as index 3 does, not libraryApiProvider.
                CommentsLoader(networkService)
            }

            58 -> {
                val handle = moduleImpl.store
                val apiClient = componentImpl.libraryApiProvider.get()
                // Index 58 is the last valid index; anything above it falls through to the
                // AssertionError.
                UserListViewModel(handle, apiClient)
            }

            else -> throw AssertionError(providerIndex)
        }
    }
}
