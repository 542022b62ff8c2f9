/*
 * Fragment-level Hilt component created with the app component and its activity's
 * ConfigurationFactory. It implements a long list of fragment, dialog and sheet injector
 * interfaces and entry points so that one instance can be treated as each of them. Its body only
 * stores the two parents and forwards view-model factory requests to the activity component.
 * ConfigurationFactory builds a new factory on every call, so each forwarded call gets a new one
 * too, with the same 47-key list as the activity.
 */
package app.di;

import app.achievements.AchievementsFragmentInjector;
import app.bookmarks.BookmarksFragmentInjector;
import app.catalog.CatalogFragmentInjector;
import app.chapters.ChaptersFragmentInjector;
import app.clubs.ClubsFragmentInjector;
import app.collections.CollectionsFragmentInjector;
import app.comments.CommentsDialogInjector;
import app.comments.CommentsFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import app.downloads.DownloadsFragmentInjector;
import app.drafts.DraftsFragmentInjector;
import app.editor.EditorFragmentInjector;
import app.events.EventsFragmentInjector;
import app.favorites.FavoritesFragmentInjector;
import app.feed.FeedFragmentInjector;
import app.filters.FiltersDialogInjector;
import app.filters.FiltersFragmentInjector;
import app.friends.FriendsFragmentInjector;
import app.gallery.GalleryDialogInjector;
import app.gallery.GalleryFragmentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.genres.GenresFragmentInjector;
import app.groups.GroupsFragmentInjector;
import app.guides.GuidesFragmentInjector;
import app.history.HistoryFragmentInjector;
import app.home.HomeFragmentInjector;
import app.images.ImagesFragmentInjector;
import app.inbox.InboxFragmentInjector;
import app.info.InfoFragmentInjector;
import app.journal.JournalFragmentInjector;
import app.library.LibraryFragmentInjector;
import app.lists.ListsFragmentInjector;
import app.main.events.MarkerInterface;
import app.media.MediaFragmentInjector;
import app.news.NewsFragmentInjector;
import app.notes.NotesFragmentInjector;
import app.notifications.NotificationsFragmentInjector;
import app.onboarding.OnboardingFragmentInjector;
import app.overview.OverviewFragmentInjector;
import app.pages.PagesFragmentInjector;
import app.profile.ProfileDialogInjector;
import app.profile.ProfileFragmentInjector;
import app.profile.ProfileSheetInjector;
import app.queue.QueueFragmentInjector;
import app.quotes.QuotesFragmentInjector;
import app.ratings.RatingsFragmentInjector;
import app.reader.ReaderDialogInjector;
import app.reader.ReaderFragmentInjector;
import app.reviews.ReviewsFragmentInjector;
import app.search.SearchDialogInjector;
import app.search.SearchFragmentInjector;
import app.series.SeriesDialogInjector;
import app.series.SeriesFragmentInjector;
import app.subscriptions.SubscriptionsFragmentInjector;
import app.tags.TagsFragmentInjector;
import app.team.TeamFragmentInjector;
import app.users.UsersFragmentInjector;

import fragment.DatabaseDialogInjector;
import fragment.DatabaseFragmentInjector;

/**
 * No method in this body implements any of the listed interfaces. Since the class is final, adding
 * an interface with an abstract method would stop it compiling until a method is written here.
 */
public final class DataComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent, CatalogFragmentInjector,
        CommentsFragmentInjector, CommentsDialogInjector, CollectionsFragmentInjector, BookmarksFragmentInjector,
        SearchFragmentInjector, SearchDialogInjector, MediaFragmentInjector, TeamFragmentInjector, NotesFragmentInjector,
        ChaptersFragmentInjector, EditorFragmentInjector, FiltersFragmentInjector, FiltersDialogInjector,
        GenresFragmentInjector, HistoryFragmentInjector, ImagesFragmentInjector, JournalFragmentInjector,
        LibraryFragmentInjector, NewsFragmentInjector, OverviewFragmentInjector, PagesFragmentInjector,
        SeriesFragmentInjector, SeriesDialogInjector, TagsFragmentInjector, DownloadsFragmentInjector,
        EventsFragmentInjector, GalleryFragmentInjector, GalleryDialogInjector, InboxFragmentInjector,
        FriendsFragmentInjector, MarkerInterface, QueueFragmentInjector, RatingsFragmentInjector,
        UsersFragmentInjector, ReaderFragmentInjector, ReaderDialogInjector, AchievementsFragmentInjector,
        ClubsFragmentInjector, DatabaseFragmentInjector, DatabaseDialogInjector, FeedFragmentInjector,
        GroupsFragmentInjector, InfoFragmentInjector, DraftsFragmentInjector, FavoritesFragmentInjector,
        GuidesFragmentInjector, HomeFragmentInjector, ProfileFragmentInjector, ProfileDialogInjector,
        ProfileSheetInjector, ListsFragmentInjector, NotificationsFragmentInjector, OnboardingFragmentInjector,
        QuotesFragmentInjector, ReviewsFragmentInjector, SubscriptionsFragmentInjector,
        app.storage.ui.StorageSheetFragmentInjector, app.download4.FilterItem, app.ignore.IgnoreListInjector,
        fragment.AuthManager, app.persons.FragmentComponent, app.profile.SettingsEntryPoint,
        app.article.CommentsViewModel, app.article.AuthorState, app.comments.ui.FetchCategoriesContinuation, ui.home.CollectAction,
        fragment.ProfileFragment_GeneratedInjector, app.comments.ui.ComponentHolder,
        app.profile.DialogEntryPoint, app.profile.ThemeEntryPoint {
    // The activity component that owns this fragment scope; the only member called on it here is
    // getHiltInternalFactoryFactory.
    public final ConfigurationFactory bridge;
    // Kept next to bridge. This component holds no direct reference to ComponentRegistry, which
    // lives on bridge as serviceComp.
    public final AppComponent appComp;

    // Takes no ComponentRegistry or fragment instance, and stores both parents without null
    // checks, so a null bridge fails only when a view-model factory is requested.
    public DataComponent(AppComponent appComp, ConfigurationFactory bridge) {
        this.appComp = appComp;
        this.bridge = bridge;
    }

    // Fragments therefore use the same view-model key list as their activity. A view model added
    // only to ModuleComponent stays missing for them until ConfigurationFactory's list gains it.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return bridge.getHiltInternalFactoryFactory();
    }
}
