/*
 * Application-wide Hilt component that owns one Provider field per shared service and hands out
 * child builders. For every service the constructor wraps a ServiceFactory, given this component
 * and an index, in DoubleCheckProvider or SingleCheck. ServiceFactory keeps the component
 * (IndexedItem reads it back as owner.module), so services are resolved later through these
 * fields. ComponentRegistry, ConfigurationFactory, DataComponent and ModuleComponent each receive
 * this instance, which makes it the root of the component chain.
 */
package app.di;

import app.auth2.AppPreferences;
import app.auth2.AuthSession;
import app.auth2.UpdateChecker;
import app.background.ProviderInjector;
import app.background.ReceiverInjector;
import app.background.ServiceInjector;
import app.background.WidgetInjector;
import app.background.WorkerInjector;
import app.bookmarks.BookmarkApi;
import app.bookmarks5.BookmarkController;
import app.comments3.CommentToastFetcher;
import app.content.cache.ChapterRepository;
import app.content.cache.ChapterSource;
import app.local.LocalSourceEntryPoint;
import app.context.ContextHolder;
import app.download.DownloadManager;
import app.download.dao.BookDownloadDao;
import app.download.dao.MangaDownloadDao;
import app.download.sync.DownloadSyncerProvider;
import app.download.sync.MediaRepositoryProvider;
import app.download.sync.SiteRepositoryProvider;
import app.download3.DownloadNotification;
import app.entry.AppEntryPoint;
import app.files.StorageDirs;
import app.media.continuation.BookmarkRepositoryFacade;
import app.media.continuation.FolderCache;
import app.network.http.WebCookieJar;
import app.repository.ProgressRepository;
import app.repository.ProgressStore;
import app.repository.RepositoryHolder;
import app.repository2.ChapterRepository2;
import app.repository2.ContentRepository;
import app.repository2.HistoryLocalSource;
import app.repository2.MediaRepository;
import app.scoped.DoubleCheckProvider;
import app.sources.DataCache;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.SingleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;
import network.ApiClient;
import okhttp3.OkHttpClient;
import ru.zenvavo.client.db.LibDatabase;
import tabs.CiceroneHolder;

/**
 * The listed interfaces let callers treat this one object as each entry point and injector. The
 * class body itself defines only the retained builder, the flag set and the two chapter accessors.
 */
public final class AppComponent implements SingletonComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent,
        AppInjector, AppEntryPoint, ServiceInjector, ReceiverInjector, WorkerInjector, WidgetInjector,
        ProviderInjector, DownloadComponent, ContentComponent, RepositoryComponent, LocalSourceEntryPoint {
    /**
     * Field order does not follow index order; find a service's index in the constructor, not
     * here.
     */
    public final Provider<AppPreferences> preferencesProvider;
    public final Provider<StorageDirs> storageDirsProvider;
    public final Provider<WebCookieJar> cookieJarProvider;
    /**
     * IndexedItem reads this together with updateCheckerProvider and storageDirsProvider to build
     * UpdateDownloadWorker, so changing any of their types means changing that worker's
     * construction too.
     */
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<LibDatabase> databaseProvider;
    public final Provider<AuthSession> authSessionProvider;
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<UpdateChecker> updateCheckerProvider;
    public final Provider<DownloadSyncerProvider> downloadSyncerProvider;
    public final Provider<DownloadNotification> downloadNotificationProvider;
    public final Provider<api.ApiClient> libraryApiProvider;
    public final Provider<ContentRepository> contentRepositoryProvider;
    public final Provider<MediaRepositoryProvider> mediaRepositoryProviderProvider;
    /**
     * IndexedItem reads this to hand a DownloadManager to each DataDownloadWorker it creates.
     */
    public final Provider<DownloadManager> downloadManagerProvider;
    /**
     * The three worker fields hold WorkerAssistedFactory values under SingleCheck. IndexedItem
     * covers the same three workers and builds each one from other fields of this component.
     */
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> dataDownloadWorkerProvider;
    public final Provider<SiteRepositoryProvider> siteRepositoryProvider;
    /**
     * Source of the repository that IndexedItem passes to DeleteLocalWorker.
     */
    public final Provider<MediaRepository> mediaRepositoryProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> deleteLocalWorkerProvider;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> updateDownloadWorkerProvider;
    public final Provider<ContextHolder> contextHolderProvider;
    public final Provider<MangaDownloadDao> mangaDownloadDaoProvider;
    public final Provider<BookDownloadDao> bookDownloadDaoProvider;
    public final Provider<ChapterRepository> chapterRepositoryProvider;
    public final Provider<ChapterSource> chapterSourceProvider;
    public final Provider<ChapterRepository2> chapterRepository2Provider;
    public final Provider<app.repository2.ChapterRepository> chapterSourceRepositoryProvider;
    public final Provider<CiceroneHolder> errorReporterProvider;
    public final Provider<BookmarkApi> bookmarkApiProvider;
    public final Provider<BookmarkRepositoryFacade> bookmarkFacadeProvider;
    public final Provider<BookmarkController> bookmarkControllerProvider;
    public final Provider<FolderCache> folderCacheProvider;
    public final Provider<DataCache> dataCacheProvider;
    public final Provider<HistoryLocalSource> historyLocalSourceProvider;
    public final Provider<ProgressRepository> progressRepositoryProvider;
    public final Provider<ProgressStore> progressStoreProvider;
    public final Provider<RepositoryHolder> repositoryHolderProvider;
    public final Provider<CommentToastFetcher> commentToastFetcherProvider;
    /**
     * Kept as passed; Hilt's ApplicationContextModule is where the application Context comes from.
     */
    public final ApplicationContextModule appModule;
    public final AppComponent self;

    /**
     * Only the application context module is taken here; every other dependency comes from the
     * ServiceFactory indices assigned below.
     */
    public AppComponent(ApplicationContextModule module) {
        // self and appModule are set before any factory is created, so a factory that reads them
        // at once sees them. Every Provider field after this line stays null until its own line
        // runs.
        this.self = this;
        this.appModule = module;
        // The indices passed to ServiceFactory cover 0 to 37, each used exactly once, in an order
        // that does not follow the field order.
        this.preferencesProvider = DoubleCheckProvider.of(new ServiceFactory(this, 6));
        this.storageDirsProvider = DoubleCheckProvider.of(new ServiceFactory(this, 5));
        this.cookieJarProvider = DoubleCheckProvider.of(new ServiceFactory(this, 7));
        this.httpClientProvider = DoubleCheckProvider.of(new ServiceFactory(this, 4));
        this.databaseProvider = DoubleCheckProvider.of(new ServiceFactory(this, 9));
        this.authSessionProvider = DoubleCheckProvider.of(new ServiceFactory(this, 8));
        this.apiClientProvider = DoubleCheckProvider.of(new ServiceFactory(this, 3));
        this.updateCheckerProvider = DoubleCheckProvider.of(new ServiceFactory(this, 2));
        this.downloadSyncerProvider = DoubleCheckProvider.of(new ServiceFactory(this, 10));
        this.downloadNotificationProvider = DoubleCheckProvider.of(new ServiceFactory(this, 11));
        this.libraryApiProvider = DoubleCheckProvider.of(new ServiceFactory(this, 12));
        this.contentRepositoryProvider = DoubleCheckProvider.of(new ServiceFactory(this, 13));
        this.mediaRepositoryProviderProvider = DoubleCheckProvider.of(new ServiceFactory(this, 14));
        this.downloadManagerProvider = DoubleCheckProvider.of(new ServiceFactory(this, 1));
        // Indices 0, 15 and 18 are wrapped with SingleCheck instead of DoubleCheckProvider.
        this.dataDownloadWorkerProvider = SingleCheck.provider(new ServiceFactory(this, 0));
        this.siteRepositoryProvider = DoubleCheckProvider.of(new ServiceFactory(this, 17));
        this.mediaRepositoryProvider = DoubleCheckProvider.of(new ServiceFactory(this, 16));
        this.deleteLocalWorkerProvider = SingleCheck.provider(new ServiceFactory(this, 15));
        this.updateDownloadWorkerProvider = SingleCheck.provider(new ServiceFactory(this, 18));
        this.contextHolderProvider = DoubleCheckProvider.of(new ServiceFactory(this, 19));
        DoubleCheckProvider.of(new ServiceFactory(this, 20));
        this.mangaDownloadDaoProvider = DoubleCheckProvider.of(new ServiceFactory(this, 21));
        this.bookDownloadDaoProvider = DoubleCheckProvider.of(new ServiceFactory(this, 22));
        this.chapterRepositoryProvider = DoubleCheckProvider.of(new ServiceFactory(this, 23));
        this.chapterSourceProvider = DoubleCheckProvider.of(new ServiceFactory(this, 24));
        // From chapterRepository2Provider onward, every field wraps a ServiceFactory in DoubleCheckProvider; 29 is
        // assigned before 28, and 35 and 36 before 34.
        this.chapterRepository2Provider = DoubleCheckProvider.of(new ServiceFactory(this, 25));
        this.chapterSourceRepositoryProvider = DoubleCheckProvider.of(new ServiceFactory(this, 26));
        this.errorReporterProvider = DoubleCheckProvider.of(new ServiceFactory(this, 27));
        this.bookmarkApiProvider = DoubleCheckProvider.of(new ServiceFactory(this, 29));
        this.bookmarkFacadeProvider = DoubleCheckProvider.of(new ServiceFactory(this, 28));
        this.bookmarkControllerProvider = DoubleCheckProvider.of(new ServiceFactory(this, 30));
        this.folderCacheProvider = DoubleCheckProvider.of(new ServiceFactory(this, 31));
        this.dataCacheProvider = DoubleCheckProvider.of(new ServiceFactory(this, 32));
        this.historyLocalSourceProvider = DoubleCheckProvider.of(new ServiceFactory(this, 33));
        this.progressRepositoryProvider = DoubleCheckProvider.of(new ServiceFactory(this, 35));
        this.progressStoreProvider = DoubleCheckProvider.of(new ServiceFactory(this, 36));
        this.repositoryHolderProvider = DoubleCheckProvider.of(new ServiceFactory(this, 34));
        this.commentToastFetcherProvider = DoubleCheckProvider.of(new ServiceFactory(this, 37));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder bound to this component, so two calls share no builder
        // state.
        return new RetainedComponentBuilder(this);
    }

    /**
     * No module contributes the DisableFragmentGetContextFix flag, so the set is empty (Hilt's
     * default: the fix stays disabled).
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ChapterRepository chapterSource() {
        // Despite the method name, this returns the ChapterRepository, while dataSource() below
        // returns the ChapterSource. Both come from scoped provider fields, so every call goes
        // through the same wrapper.
        return chapterRepositoryProvider.get();
    }

    @Override
    public ChapterSource dataSource() {
        // Delegates to chapterSourceProvider; this method creates nothing itself.
        return chapterSourceProvider.get();
    }
}
