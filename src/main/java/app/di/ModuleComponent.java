/*
 * View-model-scoped Hilt component that maps 47 view-model class names to the handlers that build
 * them. The constructor creates 59 ProviderFactory objects, each bound to the app component, this
 * component and one index. 47 of them are kept bare in handler fields and placed exactly once each
 * in getHiltViewModelMap. The other 12 are wrapped in DoubleCheckProvider and kept in typed
 * provider fields that the map never holds. Hilt reads the map through HiltViewModelFactory's
 * entry point, and the assisted map stays empty.
 */
package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.bans.BanApi;
import app.comments.CommentLoader;
import app.content.media.ChapterNavigator;
import app.content.media.CoverImageLoader;
import app.content.media.PageController;
import app.folders.domain.FolderUseCase;
import app.json.load.NotesRemoteSource;
import app.reader.settings.ReaderPrefs;
import app.repository3.RepositoryHolder;
import app.scoped.DoubleCheckProvider;
import app.service.bridge.ServiceCaller;
import comments.CommentsLoader;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import app.scoped.ScopedProvider;
import androidx.lifecycle.SavedStateHandle;

/**
 * ViewModel-scoped component whose handlers are ProviderFactorys built from this component and an
 * index from 0 to 58, each index used exactly once.
 */
public final class ModuleComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
    /**
     * The SavedStateHandle this component was created with, held for the component's lifetime.
     */
    public final SavedStateHandle store;
    /**
     * Handler field names do not follow index order: handlerB is index 0, handlerE index 1,
     * handlerI index 4 and handlerH index 30. Look up a field's index in the constructor before
     * changing it.
     */
    public final ProviderFactory handlerB;
    /**
     * banApiProvider, serviceCallerProvider, chapterNavigatorProvider, coverImageLoaderProvider,
     * readerPrefsProvider and folderUseCaseProvider are six of the twelve scoped providers, at
     * indices 3, 2, 5, 6, 7 and 9.
     */
    public final Provider<BanApi> banApiProvider;
    public final Provider<ServiceCaller> serviceCallerProvider;
    /**
     * handlerE, at index 1, builds app.media.ui.BanListViewModel; it is assigned after the scoped
     * providers at 3 and 2.
     */
    public final ProviderFactory handlerE;
    public final Provider<ChapterNavigator> chapterNavigatorProvider;
    public final Provider<CoverImageLoader> coverImageLoaderProvider;
    public final Provider<ReaderPrefs> readerPrefsProvider;
    /**
     * handlerI is index 4 and maps to app.reader2.ReaderViewModel.
     */
    public final ProviderFactory handlerI;
    public final Provider<FolderUseCase> folderUseCaseProvider;
    /**
     * handlerK is index 8 and maps to app.bookmarks3.BookmarksViewModel.
     */
    public final ProviderFactory handlerK;
    public final ProviderFactory handlerL;
    public final ProviderFactory handlerM;
    public final ProviderFactory handlerN;
    public final ProviderFactory handlerO;
    public final ProviderFactory handlerP;
    public final ProviderFactory handlerQ;
    public final ProviderFactory handlerR;
    public final ProviderFactory handlerS;
    public final ProviderFactory handlerT;
    public final ProviderFactory handlerU;
    public final ProviderFactory handlerV;
    public final ProviderFactory handlerW;
    public final ProviderFactory handlerX;
    public final ProviderFactory handlerY;
    public final ProviderFactory handlerZ;
    public final ProviderFactory handlerA;
    public final ProviderFactory handlerBb;
    public final ProviderFactory handlerCc;
    public final ProviderFactory handlerDd;
    public final ProviderFactory handlerEe;
    /**
     * Its type is app.reader.settings2.ReaderPrefs, a different class from readerPrefsProvider's
     * app.reader.settings.ReaderPrefs; index 32.
     */
    public final Provider<app.reader.settings2.ReaderPrefs> viewerSettingsProvider;
    /**
     * Index 31; together with viewerSettingsProvider it is assigned just before handlerH at index
     * 30.
     */
    public final Provider<PageController> pageControllerProvider;
    public final ProviderFactory handlerH;
    public final ProviderFactory handlerI2;
    public final ProviderFactory handlerJ2;
    public final Provider<NotesRemoteSource> notesRemoteSourceProvider;
    /**
     * Its type is app.repository3.RepositoryHolder, not the app.repository one held by
     * AppComponent; index 37.
     */
    public final Provider<RepositoryHolder> repositoryHolderProvider;
    public final ProviderFactory handlerM2;
    public final ProviderFactory handlerN2;
    public final ProviderFactory handlerO2;
    public final ProviderFactory handlerP2;
    public final ProviderFactory handlerQ2;
    public final ProviderFactory handlerR2;
    public final ProviderFactory handlerS2;
    public final ProviderFactory handlerT2;
    public final ProviderFactory handlerU2;
    public final ProviderFactory handlerV2;
    public final ProviderFactory handlerW2;
    public final ProviderFactory handlerX2;
    public final ProviderFactory handlerY2;
    public final ProviderFactory handlerZ2;
    public final ProviderFactory handlerA0;
    public final ProviderFactory handlerB0;
    public final ProviderFactory handlerC0;
    public final ProviderFactory handlerD0;
    /**
     * commentsLoaderProvider (index 57, comments.CommentsLoader) and commentLoaderProvider (index
     * 56, app.comments.CommentLoader) are distinct types with similar names.
     */
    public final Provider<CommentsLoader> commentsLoaderProvider;
    public final Provider<CommentLoader> commentLoaderProvider;
    public final ProviderFactory handlerG0;
    /**
     * handlerH0 holds the highest index, 58, and is the last field assigned.
     */
    public final ProviderFactory handlerH0;

    /**
     * Creates all 59 ProviderFactory objects up front, even for view models that are never
     * requested. Each constructor call yields a fresh set, so handlers are never shared between
     * ModuleComponent instances.
     */
    public ModuleComponent(AppComponent appComp, ComponentRegistry service, SavedStateHandle store) {
        // store is assigned first, before this is passed into any ProviderFactory.
        this.store = store;
        // This instance is passed to every ProviderFactory before the constructor finishes, so any
        // field assigned later is still null if read during construction.
        this.handlerB = new ProviderFactory(appComp, this, 0);
        // Handler fields hold a ProviderFactory directly, and provider fields hold one wrapped by
        // DoubleCheckProvider; keep that split when adding an index.
        ProviderFactory resolver = new ProviderFactory(appComp, this, 3);
        // Each scoped provider is assigned before the handler whose index comes just before its
        // own: 3 and 2 before 1, 5 to 7 before 4, 9 before 8, 32 and 31 before 30, 36 and 37
        // before 35, 57 and 56 before 55.
        ScopedProvider helper = DoubleCheckProvider.of(resolver);
        this.banApiProvider = helper;
        ProviderFactory resolver1 = new ProviderFactory(appComp, this, 2);
        ScopedProvider helper1 = DoubleCheckProvider.of(resolver1);
        this.serviceCallerProvider = helper1;
        this.handlerE = new ProviderFactory(appComp, this, 1);
        ProviderFactory resolver2 = new ProviderFactory(appComp, this, 5);
        ScopedProvider helper2 = DoubleCheckProvider.of(resolver2);
        this.chapterNavigatorProvider = helper2;
        ProviderFactory resolver3 = new ProviderFactory(appComp, this, 6);
        ScopedProvider helper3 = DoubleCheckProvider.of(resolver3);
        this.coverImageLoaderProvider = helper3;
        ProviderFactory resolver4 = new ProviderFactory(appComp, this, 7);
        ScopedProvider helper4 = DoubleCheckProvider.of(resolver4);
        this.readerPrefsProvider = helper4;
        this.handlerI = new ProviderFactory(appComp, this, 4);
        ProviderFactory resolver5 = new ProviderFactory(appComp, this, 9);
        ScopedProvider helper5 = DoubleCheckProvider.of(resolver5);
        this.folderUseCaseProvider = helper5;
        this.handlerK = new ProviderFactory(appComp, this, 8);
        // From here to handlerEe the indices run 10 to 29 in field order, and the map uses these
        // twenty handlers in the same order.
        this.handlerL = new ProviderFactory(appComp, this, 10);
        this.handlerM = new ProviderFactory(appComp, this, 11);
        this.handlerN = new ProviderFactory(appComp, this, 12);
        this.handlerO = new ProviderFactory(appComp, this, 13);
        this.handlerP = new ProviderFactory(appComp, this, 14);
        this.handlerQ = new ProviderFactory(appComp, this, 15);
        this.handlerR = new ProviderFactory(appComp, this, 16);
        this.handlerS = new ProviderFactory(appComp, this, 17);
        this.handlerT = new ProviderFactory(appComp, this, 18);
        this.handlerU = new ProviderFactory(appComp, this, 19);
        this.handlerV = new ProviderFactory(appComp, this, 20);
        this.handlerW = new ProviderFactory(appComp, this, 21);
        this.handlerX = new ProviderFactory(appComp, this, 22);
        this.handlerY = new ProviderFactory(appComp, this, 23);
        this.handlerZ = new ProviderFactory(appComp, this, 24);
        this.handlerA = new ProviderFactory(appComp, this, 25);
        this.handlerBb = new ProviderFactory(appComp, this, 26);
        this.handlerCc = new ProviderFactory(appComp, this, 27);
        this.handlerDd = new ProviderFactory(appComp, this, 28);
        this.handlerEe = new ProviderFactory(appComp, this, 29);
        ProviderFactory resolver6 = new ProviderFactory(appComp, this, 32);
        ScopedProvider helper6 = DoubleCheckProvider.of(resolver6);
        this.viewerSettingsProvider = helper6;
        ProviderFactory resolver7 = new ProviderFactory(appComp, this, 31);
        ScopedProvider helper7 = DoubleCheckProvider.of(resolver7);
        this.pageControllerProvider = helper7;
        this.handlerH = new ProviderFactory(appComp, this, 30);
        // handlerI2 (33) and handlerJ2 (34) map to FolderViewModel and NotesBookmarkViewModel.
        this.handlerI2 = new ProviderFactory(appComp, this, 33);
        this.handlerJ2 = new ProviderFactory(appComp, this, 34);
        ProviderFactory resolver8 = new ProviderFactory(appComp, this, 36);
        ScopedProvider helper8 = DoubleCheckProvider.of(resolver8);
        this.notesRemoteSourceProvider = helper8;
        ProviderFactory resolver9 = new ProviderFactory(appComp, this, 37);
        ScopedProvider helper9 = DoubleCheckProvider.of(resolver9);
        this.repositoryHolderProvider = helper9;
        this.handlerM2 = new ProviderFactory(appComp, this, 35);
        // handlerN2 to handlerD0 take indices 38 to 54 in field order. These seventeen handlers
        // appear one after another in the map, from NotificationsRepository to
        // app.collections.CollectionsViewModel.
        this.handlerN2 = new ProviderFactory(appComp, this, 38);
        this.handlerO2 = new ProviderFactory(appComp, this, 39);
        this.handlerP2 = new ProviderFactory(appComp, this, 40);
        this.handlerQ2 = new ProviderFactory(appComp, this, 41);
        this.handlerR2 = new ProviderFactory(appComp, this, 42);
        this.handlerS2 = new ProviderFactory(appComp, this, 43);
        this.handlerT2 = new ProviderFactory(appComp, this, 44);
        this.handlerU2 = new ProviderFactory(appComp, this, 45);
        this.handlerV2 = new ProviderFactory(appComp, this, 46);
        this.handlerW2 = new ProviderFactory(appComp, this, 47);
        this.handlerX2 = new ProviderFactory(appComp, this, 48);
        this.handlerY2 = new ProviderFactory(appComp, this, 49);
        this.handlerZ2 = new ProviderFactory(appComp, this, 50);
        this.handlerA0 = new ProviderFactory(appComp, this, 51);
        this.handlerB0 = new ProviderFactory(appComp, this, 52);
        this.handlerC0 = new ProviderFactory(appComp, this, 53);
        this.handlerD0 = new ProviderFactory(appComp, this, 54);
        ProviderFactory resolver10 = new ProviderFactory(appComp, this, 57);
        ScopedProvider helper10 = DoubleCheckProvider.of(resolver10);
        this.commentsLoaderProvider = helper10;
        ProviderFactory resolver11 = new ProviderFactory(appComp, this, 56);
        ScopedProvider helper11 = DoubleCheckProvider.of(resolver11);
        this.commentLoaderProvider = helper11;
        // handlerG0 (55) builds app.controls.UserContentViewModel and handlerH0 (58) builds
        // search.UserListViewModel; they are the last two map entries.
        this.handlerG0 = new ProviderFactory(appComp, this, 55);
        this.handlerH0 = new ProviderFactory(appComp, this, 58);
    }

    /**
     * Each view model's class name with the handler that builds it; Hilt's view-model factory looks
     * the requested class up here.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The capacity 47 is the number of handler fields and of entries below; the twelve scoped
        // providers are left out of this map.
        MapBuilder<String, Provider<ViewModel>> map = MapBuilder.newMapBuilder(47);
        // The raw Provider casts are unchecked, so the compiler does not confirm that a handler
        // yields a ViewModel. A wrong index shows up only when Hilt calls get and uses the result.
        map.put("app.account.AccountViewModel", (Provider) handlerB);
        map.put("app.media.ui.BanListViewModel", (Provider) handlerE);
        // Keys are full class names, so same-named classes such as the app.reader2 and app.reader5
        // ReaderViewModel stay separate. These keys must match ConfigurationFactory's list, or
        // Hilt will not route the class here.
        map.put("app.reader2.ReaderViewModel", (Provider) handlerI);
        map.put("app.bookmarks3.BookmarksViewModel", (Provider) handlerK);
        map.put("catalog.CatalogLoader", (Provider) handlerL);
        map.put("app.collection.edit.CollectionViewModel", (Provider) handlerM);
        map.put("app.collections2.CollectionsViewModel", (Provider) handlerN);
        map.put("app.collection.detail.CollectionViewModel", (Provider) handlerO);
        map.put("app.comments.ui.CommentEditViewModel", (Provider) handlerP);
        map.put("app.comments.ui.CommentsViewModel", (Provider) handlerQ);
        map.put("app.main.coroutines.ContentFilterViewModel", (Provider) handlerR);
        map.put("app.menus.DownloadViewModel", (Provider) handlerS);
        map.put("app.download4.DownloadQueuePresenter", (Provider) handlerT);
        map.put("app.bookmarks4.FoldersViewModel", (Provider) handlerU);
        map.put("app.article.ArticleViewModel", (Provider) handlerV);
        map.put("app.ui.delegates3.FavouritesDataSource", (Provider) handlerW);
        map.put("app.persons.FranchiseViewModel", (Provider) handlerX);
        map.put("app.friends.TabsPresenter", (Provider) handlerY);
        map.put("app.history.HistoryViewModel", (Provider) handlerZ);
        map.put("ui.home.HomeViewModel", (Provider) handlerA);
        map.put("app.ignore.AccountViewModel", (Provider) handlerBb);
        map.put("app.media.viewer.MediaViewerViewModel", (Provider) handlerCc);
        map.put("app.storage.ui.StorageViewModel", (Provider) handlerDd);
        map.put("app.main.events.SessionViewModel", (Provider) handlerEe);
        map.put("app.reader5.ReaderViewModel", (Provider) handlerH);
        map.put("app.bookmarks4.FolderViewModel", (Provider) handlerI2);
        map.put("app.bookmarks.notes.NotesBookmarkViewModel", (Provider) handlerJ2);
        // NotesViewModel's handler, index 35, is created after the two scoped providers at 36 and
        // 37.
        map.put("app.notes.NotesViewModel", (Provider) handlerM2);
        map.put("app.notifications.NotificationsRepository", (Provider) handlerN2);
        map.put("app.coroutines.NotificationsViewModel", (Provider) handlerO2);
        map.put("app.controls2.ControlsListViewModel", (Provider) handlerP2);
        map.put("person.ui.PersonViewModel", (Provider) handlerQ2);
        map.put("app.comments2.ContentViewModel", (Provider) handlerR2);
        map.put("fragment.ProfileViewModel", (Provider) handlerS2);
        map.put("app.dialog.ReportViewModel", (Provider) handlerT2);
        map.put("app.review.ui.ReviewViewModel", (Provider) handlerU2);
        map.put("app.review.ReviewViewModel", (Provider) handlerV2);
        map.put("app.detail.ReviewsViewModel", (Provider) handlerW2);
        map.put("app.search.SearchViewModel", (Provider) handlerX2);
        map.put("app.ui.actions.SimilarMediaViewModel", (Provider) handlerY2);
        map.put("app.media.list.TeamViewModel", (Provider) handlerZ2);
        map.put("app.search2.SearchViewModel", (Provider) handlerA0);
        map.put("ui.tabs.TabsViewModel", (Provider) handlerB0);
        map.put("app.update.UpdateViewModel", (Provider) handlerC0);
        map.put("app.collections.CollectionsViewModel", (Provider) handlerD0);
        map.put("app.controls.UserContentViewModel", (Provider) handlerG0);
        map.put("search.UserListViewModel", (Provider) handlerH0);
        // Every call builds a new map, but its values are the same handler objects held in the
        // fields, so repeated calls share handlers. LazyClassKeyMap lets Hilt look them up by
        // Class.
        return LazyClassKeyMap.of(map.build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
