/*
 * Runs per-activity setup once an activity's context becomes available, with type choosing the
 * branch. Most branches cast the held activity to a concrete class and, unless its injected flag
 * is already set, set the flag and copy values from providers on the application component,
 * reached through the activity's generated component, into its fields. Type 4 instead prepares the
 * AppCompat delegate of any AppCompatActivity and has no guard. A type that does not match the
 * held activity's class makes the cast throw ClassCastException.
 */
package app.main.events;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.auth2.AppPreferences;
import app.di.AppComponent;
import app.di.ConfigurationFactory;
import app.files.StorageDirs;
import app.media.viewer.ImageViewerComponent;
import app.reader2.BookReaderComponent;
import app.reader5.MangaReaderComponent;
import app.update.UpdateActivityInjector;
import ru.zenvavo.ui.main.MainActivity;
import ru.zenvavo.ui.main.setup.SetupActivity;
import ru.zenvavo.ui.main.update.UpdatingActivity;
import ru.zenvavo.ui.preview.image.ImageViewerActivity;
import ru.zenvavo.ui.reader.book.BookReaderActivity;
import ru.zenvavo.ui.reader.manga.MangaReaderActivity;

public final class ActivityInjector implements OnContextAvailableListener {

    /**
     * Selects the branch in onContextAvailable: 0 main, 1 setup, 2 updating, 3 image viewer, 4
     * AppCompat delegate, 5 book reader, and any other value manga reader.
     */
    public final int type;

    public final AppCompatActivity activity;

    public ActivityInjector(AppCompatActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.type) {
            case 0:
                MainActivity activity = (MainActivity) this.activity;
                // The flag is set before the component is touched, so a later context callback on
                // the same activity skips this branch.
                if (!activity.getInitialized()) {
                    activity.setInitialized(true);
                    ((MainActivityInjector) activity.generatedComponent()).getClass();
                    break;
                }
                break;
            case 1:
                SetupActivity activity2 = (SetupActivity) this.activity;
                if (!activity2.injected) {
                    activity2.injected = true;
                    // prefs comes from the application-level AppComponent held by the activity's
                    // generated component.
                    activity2.prefs = ((ConfigurationFactory) activity2.generatedComponent()).appComp.preferencesProvider.get();
                    break;
                }
                break;
            case 2:
                UpdatingActivity activity3 = (UpdatingActivity) this.activity;
                if (!activity3.getInitialized()) {
                    activity3.setInitialized(true);
                    // The component must be both an UpdateActivityInjector and a
                    // ConfigurationFactory, or one of the casts throws ClassCastException.
                    ConfigurationFactory configurationFactory = (ConfigurationFactory) (UpdateActivityInjector) activity3.generatedComponent();
                    AppComponent appComponent = configurationFactory.appComp;
                    // Both fields come from providers on the same AppComponent, each read once per
                    // activity because of the flag above.
                    activity3.storageManager = appComponent.storageDirsProvider.get();
                    activity3.flowPreferences = appComponent.preferencesProvider.get();
                    break;
                }
                break;
            case 3:
                ImageViewerActivity activity4 = (ImageViewerActivity) this.activity;
                if (!activity4.injected) {
                    activity4.injected = true;
                    ((ImageViewerComponent) activity4.generatedComponent()).getClass();
                    break;
                }
                break;
            case 4:
                // No cast and no flag are needed, so this branch accepts any AppCompatActivity and
                // runs on every callback.
                AppCompatActivity activity5 = this.activity;
                AppCompatDelegate delegate = activity5.getDelegate();
                delegate.installViewFactory();
                // The appcompat saved-state key is consumed before the delegate is created; keep
                // that order.
                delegate.onCreate(activity5.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                break;
            case 5:
                BookReaderActivity activity6 = (BookReaderActivity) this.activity;
                if (!activity6.getInitialized()) {
                    activity6.setInitialized(true);
                    ((BookReaderComponent) activity6.generatedComponent()).getClass();
                    break;
                }
                break;
            // Reached for every type outside 0 to 5, for example 6 or -1, so the cast throws if
            // the activity is not a MangaReaderActivity.
            default:
                MangaReaderActivity activity7 = (MangaReaderActivity) this.activity;
                if (!activity7.getInjected()) {
                    activity7.setInjected(true);
                    ConfigurationFactory configurationFactory2 = (ConfigurationFactory) (MangaReaderComponent) activity7.generatedComponent();
                    // appChecker is taken from the AppComponent's contextHolderProvider, guarded
                    // by the same one-time flag as the other branches.
                    activity7.appChecker = configurationFactory2.appComp.contextHolderProvider.get();
                    break;
                }
                break;
        }
    }
}
