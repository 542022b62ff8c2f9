/*
 * Handles taps on main-screen menu entries, with action choosing the entry. Navigation entries
 * build a named FragmentScreen, pass it to the activity's navigation delegate, and then call
 * openDrawer. Other entries log in, start the updating activity, show the source picker sheet, or
 * pass a MainLoadAction, whose action 0 launches the error check, into a helper call.
 */
package app.main.events;

import android.content.Intent;
import android.view.View;

import app.auth2.ContentStatus;
import app.auth2.UpdateChecker;
import app.fragments.AppBarFragmentFactory;
import app.fragments.MainScreenFragmentFactory;
import app.fragments.ScreenFactory;
import com.github.terrakok.cicerone.androidx.FragmentScreen;
import shared.FragmentCreator;
import ru.zenvavo.ui.main.MainActivity;
import ru.zenvavo.ui.main.update.UpdatingActivity;

public final class MainMenuClickListener implements View.OnClickListener {

    /**
     * 0 profile, 1 error-check helper call, 2 updating activity, 3 settings, 4 search, 5 source
     * picker, 6 login, 7 history, and any other value downloads.
     */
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
                // Profile is opened only when the auth manager holds a token; openDrawer is called
                // either way.
                if (mainActivity.getViewModel().getAuthManager().getHasToken()) {
                    MainScreenFragmentFactory mainScreenFragmentFactory = new MainScreenFragmentFactory(6);
                    mainActivity.getNavigationDelegate().navigate(FragmentScreen.Companion.invoke("profile", false, mainScreenFragmentFactory));
                }
                mainActivity.openDrawer();
                return;
            case 1:
                MainActivity context = this.activity;
                // The MainLoadAction built here has action 0, so its invoke launches the error
                // check on the view model.
                com.bumptech.glide.d_2.p0(context, context.getString(2131952142), 2131951987, 0, null, new MainLoadAction(context, 0), 28);
                return;
            case 2:
                // Starts UpdatingActivity directly, without navigating or calling openDrawer.
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) UpdatingActivity.class));
                return;
            case 3:
                AppBarFragmentFactory appBarFragmentFactory = new AppBarFragmentFactory(true);
                mainActivity.getNavigationDelegate().navigate(FragmentScreen.Companion.invoke("settings", false, appBarFragmentFactory));
                mainActivity.openDrawer();
                return;
            case 4:
                // The search screen is built with no query arguments.
                mainActivity.getNavigationDelegate().navigate(ScreenFactory.searchRequest(null, null, null, 31));
                mainActivity.openDrawer();
                return;
            case 5:
                // The sheet is not shown while the complete status is CENSORED, and this branch
                // does not call openDrawer.
                if (UpdateChecker.Companion.getCompleteStatus() != ContentStatus.CENSORED) {
                    // The sheet is added to the activity's fragment manager under the tag
                    // SourcesBottomSheet.
                    new SourcePickerSheet().show(mainActivity.getSupportFragmentManager(), "SourcesBottomSheet");
                }
                return;
            case 6:
                mainActivity.login();
                mainActivity.openDrawer();
                return;
            case 7:
                MainScreenFragmentFactory mainScreenFragmentFactory2 = new MainScreenFragmentFactory(5);
                mainActivity.getNavigationDelegate().navigate(FragmentScreen.Companion.invoke("history", false, mainScreenFragmentFactory2));
                mainActivity.openDrawer();
                return;
            // Catches every action outside 0 to 7, for example 8 or -1, and opens downloads.
            default:
                FragmentCreator screenBuilder = new FragmentCreator(28);
                mainActivity.getNavigationDelegate().navigate(FragmentScreen.Companion.invoke("downloads", false, screenBuilder));
                mainActivity.openDrawer();
                return;
        }
    }
}
