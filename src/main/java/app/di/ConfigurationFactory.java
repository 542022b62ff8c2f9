/*
 * Activity-level Hilt component that sits between the retained ComponentRegistry and fragment
 * components. It passes the app component and the registry down to each FragmentBuilder. It builds
 * Hilt's internal view-model factory factory from a fixed list of 47 class names, an adapter that
 * answers by Class, and a ComponentLink back to both parent components. It keeps no state beyond
 * these references.
 */
package app.di;

import app.about.AboutActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.main.events.MainActivityInjector;
import app.media.viewer.ImageViewerComponent;
import app.reader2.BookReaderComponent;
import app.reader5.MangaReaderComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import app.moderation.ModerationActivityInjector;
import app.settings.SettingsActivityInjector;
import app.update.UpdateActivityInjector;
import app.viewmodel.ComponentLink;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import java.util.Map;
import app.wiki.WikiActivityInjector;

/**
 * The listed interfaces let one instance stand in as the injector for each of those activities and
 * readers.
 */
public final class ConfigurationFactory implements ActivityComponent, FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent,
        MainActivityInjector, SettingsActivityInjector, UpdateActivityInjector, AboutActivityInjector,
        ModerationActivityInjector, WikiActivityInjector, ImageViewerComponent, BookReaderComponent,
        MangaReaderComponent {
    /**
     * The retained-scope parent, handed unchanged to FragmentBuilder and ComponentLink.
     */
    public final ComponentRegistry serviceComp;
    /**
     * The app-wide root, also passed to both builders.
     */
    public final AppComponent appComp;
    public final ConfigurationFactory self;

    public ConfigurationFactory(AppComponent appComp, ComponentRegistry serviceComp) {
        this.self = this;
        this.appComp = appComp;
        this.serviceComp = serviceComp;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Returns a new builder per call, carrying this component as the parent of fragment
        // components. DataComponent, which holds a ConfigurationFactory, forwards its own
        // view-model factory requests back here.
        return new FragmentBuilder(appComp, serviceComp, this);
    }

    /**
     * Each call builds a new map, a new adapter and a new factory; nothing is kept between
     * calls.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The capacity 47 equals the number of keys added.
        MapBuilder<String, Boolean> brand = MapBuilder.newMapBuilder(47);
        // One key per view model the view-model component builds (ModuleComponent's map); every key
        // maps to true. When adding or removing a key, keep the 47 above in step.
        brand.put("app.account.AccountViewModel", true);
        brand.put("app.media.ui.BanListViewModel", true);
        // Keys are listed in the same order as in ModuleComponent.getHiltViewModelMap. Names such
        // as ReaderViewModel, SearchViewModel and AccountViewModel occur under two packages each,
        // so only the full class name tells them apart.
        brand.put("app.reader2.ReaderViewModel", true);
        brand.put("app.bookmarks3.BookmarksViewModel", true);
        brand.put("catalog.CatalogLoader", true);
        brand.put("app.collection.edit.CollectionViewModel", true);
        brand.put("app.collections2.CollectionsViewModel", true);
        brand.put("app.collection.detail.CollectionViewModel", true);
        brand.put("app.comments.ui.CommentEditViewModel", true);
        brand.put("app.comments.ui.CommentsViewModel", true);
        brand.put("app.main.coroutines.ContentFilterViewModel", true);
        brand.put("app.menus.DownloadViewModel", true);
        brand.put("app.download4.DownloadQueuePresenter", true);
        brand.put("app.bookmarks4.FoldersViewModel", true);
        brand.put("app.article.ArticleViewModel", true);
        brand.put("app.ui.delegates3.FavouritesDataSource", true);
        brand.put("app.persons.FranchiseViewModel", true);
        brand.put("app.friends.TabsPresenter", true);
        brand.put("app.history.HistoryViewModel", true);
        brand.put("ui.home.HomeViewModel", true);
        brand.put("app.ignore.AccountViewModel", true);
        brand.put("app.media.viewer.MediaViewerViewModel", true);
        brand.put("app.storage.ui.StorageViewModel", true);
        brand.put("app.main.events.SessionViewModel", true);
        brand.put("app.reader5.ReaderViewModel", true);
        brand.put("app.bookmarks4.FolderViewModel", true);
        brand.put("app.bookmarks.notes.NotesBookmarkViewModel", true);
        brand.put("app.notes.NotesViewModel", true);
        brand.put("app.notifications.NotificationsRepository", true);
        brand.put("app.coroutines.NotificationsViewModel", true);
        brand.put("app.controls2.ControlsListViewModel", true);
        brand.put("person.ui.PersonViewModel", true);
        brand.put("app.comments2.ContentViewModel", true);
        brand.put("fragment.ProfileViewModel", true);
        brand.put("app.dialog.ReportViewModel", true);
        brand.put("app.review.ui.ReviewViewModel", true);
        brand.put("app.review.ReviewViewModel", true);
        brand.put("app.detail.ReviewsViewModel", true);
        brand.put("app.search.SearchViewModel", true);
        brand.put("app.ui.actions.SimilarMediaViewModel", true);
        brand.put("app.media.list.TeamViewModel", true);
        brand.put("app.search2.SearchViewModel", true);
        brand.put("ui.tabs.TabsViewModel", true);
        brand.put("app.update.UpdateViewModel", true);
        brand.put("app.collections.CollectionsViewModel", true);
        brand.put("app.controls.UserContentViewModel", true);
        brand.put("search.UserListViewModel", true);
        // This built map is the one LazyClassKeyMap adapts; its keys stay strings, and the adapter
        // lets it be queried with Class keys.
        Map<String, Boolean> map = brand.build();
        Map<Class<?>, Boolean> adapter = LazyClassKeyMap.of(map);
        // ModuleComponent's constructor takes exactly these two parents plus a SavedStateHandle,
        // and this link carries the two parents into the factory.
        ComponentLink comp = new ComponentLink(appComp, 4, serviceComp);
        // Hilt's factory checks a requested view-model class against the key map. A class missing
        // here goes to the default factory even if ModuleComponent maps a handler for it, so both
        // lists must change together.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(adapter, comp);
    }
}
