package app.main.events;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.activity.ContextReadyListener;
import app.activity.base.ComponentHost;
import app.auth2.AppPreferences;
import app.context.ContextHolder;
import app.di.AppComponent;
import app.di.ConfigurationFactory;
import app.files.StorageDirs;
import app.media.viewer.ImageViewerComponent;
import app.reader2.BookReaderComponent;
import app.reader5.MangaReaderComponent;
import app.di.DataComponent;
import app.update.UpdatingComponent;
import ru.zenvavo.ui.main.MainActivity;
import ru.zenvavo.ui.main.setup.SetupActivity;
import ru.zenvavo.ui.main.update.UpdatingActivity;
import ru.zenvavo.ui.preview.image.ImageViewerActivity;
import ru.zenvavo.ui.reader.book.BookReaderActivity;
import ru.zenvavo.ui.reader.manga.MangaReaderActivity;

/**
 * Runs once the activity context is ready; type decides which activity class this.activity is cast
 * to, so a mismatched pair throws ClassCastException.
 */
public final class ActivityInjector implements ContextReadyListener {

    public final int type;

    public final AppCompatActivity activity;

    public ActivityInjector(AppCompatActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onContextReady(ComponentHost context) {
        switch (this.type) {
            case 0:
                MainActivity activity = (MainActivity) this.activity;
                // The flag makes repeat callbacks no-ops, so fields are injected at most once per
                // activity instance.
                if (!activity.injected) {
                    // The flag is set before the component is resolved; if resolving throws, a
                    // later callback skips injection.
                    activity.injected = true;
                    ((PagePickerListener) activity.generatedComponent()).getClass();
                    break;
                }
                break;
            case 1:
                SetupActivity activity2 = (SetupActivity) this.activity;
                if (!activity2.injected) {
                    activity2.injected = true;
                    activity2.pageIndicator = (AppPreferences) ((ConfigurationFactory) (DataComponent) activity2.generatedComponent()).module.preferencesProvider.get();
                    break;
                }
                break;
            case 2:
                UpdatingActivity activity3 = (UpdatingActivity) this.activity;
                // This activity guards with initialized rather than injected.
                if (!activity3.initialized) {
                    activity3.initialized = true;
                    ConfigurationFactory configurationFactory = (ConfigurationFactory) (UpdatingComponent) activity3.generatedComponent();
                    AppComponent appComponent = configurationFactory.module;
                    // Both fields come from the same component module, resolved in this order.
                    activity3.storageManager = (StorageDirs) appComponent.storageDirsProvider.get();
                    activity3.flowPreferences = (AppPreferences) appComponent.preferencesProvider.get();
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
                // Case 4 casts to no subclass, works on any AppCompatActivity and has no once-only
                // guard, so it repeats on every callback.
                AppCompatActivity activity5 = this.activity;
                AppCompatDelegate delegate = activity5.getDelegate();
                delegate.a();
                androidx.appcompat.widget.t_2 stateStore = (androidx.appcompat.widget.t_2) activity5.e.d;
                // The appcompat saved-state key is handled between the two delegate calls; keep
                // that order.
                stateStore.c("androidx:appcompat");
                delegate.e();
                break;
            case 5:
                BookReaderActivity activity6 = (BookReaderActivity) this.activity;
                if (!activity6.injected) {
                    activity6.injected = true;
                    ((BookReaderComponent) activity6.generatedComponent()).getClass();
                    break;
                }
                break;
            // Handles type 6 and any other unlisted value.
            default:
                MangaReaderActivity activity7 = (MangaReaderActivity) this.activity;
                if (!activity7.injected) {
                    activity7.injected = true;
                    ConfigurationFactory configurationFactory2 = (ConfigurationFactory) (MangaReaderComponent) activity7.generatedComponent();
                    activity7.appChecker = (ContextHolder) configurationFactory2.module.contextHolderProvider.get();
                    break;
                }
                break;
        }
    }
}
