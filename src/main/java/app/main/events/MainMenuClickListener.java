package app.main.events;

import android.content.Intent;
import android.view.View;

import app.auth2.ContentStatus;
import app.auth2.SiteSettings;
import app.fragments.AppBarFragmentFactory;
import app.fragments.MainScreenFragmentFactory;
import app.fragments.ScreenFactory;
import app.navigation.screens.TaskRequest;
import app.screens.ScreenBuilder;
import ru.zenvavo.ui.main.MainActivity;
import ru.zenvavo.ui.main.update.UpdatingActivity;

/**
 * One listener class serves several menu entries; action picks the branch.
 */
public final class MainMenuClickListener implements View.OnClickListener {

    public final int action;

    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                // Profile is opened only for authorized users, but openDrawer runs either way.
                if (mainActivity.getViewModel().authManager.isAuthorized()) {
                    MainScreenFragmentFactory mainScreenFragmentFactory = new MainScreenFragmentFactory(6);
                    TaskRequest taskRequest = new TaskRequest("profile", mainScreenFragmentFactory, false);
                    mainActivity.getNavigationDelegate().navigateTo(taskRequest);
                }
                // Every navigating branch calls openDrawer after navigation; cases 1, 2 and 5
                // never call it.
                mainActivity.openDrawer();
                return;
            case 1:
                MainActivity context = this.activity;
                // Hands over MainLoadAction case 0, which launches ErrorCheck on the background
                // dispatcher.
                com.bumptech.glide.d_2.p0(context, context.getString(2131952142), 2131951987, 0, null, new MainLoadAction(context, 0), 28);
                return;
            case 2:
                // Starts a separate activity rather than navigating inside this one.
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) UpdatingActivity.class));
                return;
            case 3:
                AppBarFragmentFactory appBarFragmentFactory = new AppBarFragmentFactory(true);
                TaskRequest taskRequest2 = new TaskRequest("settings", appBarFragmentFactory, false);
                mainActivity.getNavigationDelegate().navigateTo(taskRequest2);
                mainActivity.openDrawer();
                return;
            case 4:
                mainActivity.getNavigationDelegate().navigateTo(ScreenFactory.createSearchScreen(null, null, null, 31));
                mainActivity.openDrawer();
                return;
            case 5:
                // The source picker is never shown while content status is CENSORED.
                if (SiteSettings.contentStatus != ContentStatus.CENSORED) {
                    // A new sheet on every click; the tag names it in the fragment manager.
                    new SourcePickerSheet().show(mainActivity.getSupportFragmentManager(), "SourcesBottomSheet");
                }
                return;
            case 6:
                mainActivity.openAuthPage();
                mainActivity.openDrawer();
                return;
            case 7:
                MainScreenFragmentFactory mainScreenFragmentFactory2 = new MainScreenFragmentFactory(5);
                TaskRequest taskRequest3 = new TaskRequest("history", mainScreenFragmentFactory2, false);
                mainActivity.getNavigationDelegate().navigateTo(taskRequest3);
                mainActivity.openDrawer();
                return;
            // Handles action 8 and any other unlisted value by opening downloads.
            default:
                ScreenBuilder screenBuilder = new ScreenBuilder(28);
                mainActivity.getNavigationDelegate().navigateTo(new TaskRequest("downloads", screenBuilder, false));
                mainActivity.openDrawer();
                return;
        }
    }
}
