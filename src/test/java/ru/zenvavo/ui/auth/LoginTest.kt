package ru.zenvavo.ui.auth

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import app.auth2.AuthSession
import app.ui.binding.DrawerHomeBinding
import org.json.JSONObject
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity

// J2: log in: the bottom bar's drawer and its sign-in button -> AuthManageActivity -> the stand-in's redirect -> the drawer
// shows the user; signed out (the drawer's log-out too), the bookmarks tab leads to the drawer's sign-in
class LoginTest : StandInTest() {

    /** What the browser does with the sign-in page the app opened: the stand-in's redirect back to the app. */
    private fun signInPage(url: String): Uri = component.httpClientProvider.get()
        .newCall(Request.Builder().url(url).build()).execute()
        .use { Uri.parse(JSONObject(it.body!!.string()).getString("location")) }

    /** The start's token refresh, run while the server can't be reached, keeps the user signed in. */
    @Test
    fun offlineTokenRefreshKeepsTheSession() {
        signIn()
        val refreshToken = app.authManager.token!!.refreshToken!!
        config.ApiConfig.host = "127.0.0.1:1"
        kotlinx.coroutines.runBlocking { AuthSession.refreshAuth(app.authManager, refreshToken) }
        assertEquals(true, app.authManager.hasToken)
    }

    @Test
    fun drawerSignInShowsTheUser() {
        val main = startMain()
        // The bottom bar's menu item opens the drawer, whose sign-in button starts the sign-in
        (main.binding as DrawerHomeBinding).bottomNav.findViewById<View>(ru.zenvavo.R.id.main_activity_item).performClick()
        waitFor("the open drawer", main) { drawerOpen(main) }
        val drawer = (main.binding as DrawerHomeBinding).includedBar
        // Its "Войти" shows, laid out where a finger reaches it
        val login = drawer.loginButton
        check(login.isShown && login.width > 0 && login.height > 0) { "shown=${login.isShown} size=${login.width}x${login.height}" }
        clickText(drawer.rootView, "Войти")
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(AuthManageActivity::class.java.name, started.intent.component!!.className)

        // AuthManageActivity opens the browser, then gets the redirect as a new intent and returns it
        val auth = Robolectric.buildActivity(AuthManageActivity::class.java, started.intent).setup()
        val browser = shadowOf(auth.get()).nextStartedActivity
        val redirect = signInPage(browser.dataString!!)
        auth.newIntent(Intent(Intent.ACTION_VIEW, redirect)).pause().resume()
        val result = shadowOf(auth.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)

        // Signed in, MainActivity restarts itself; the new one shows the user in the drawer
        waitFor("the signed-in restart", main) { main.isFinishing }
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val bar = (next.binding as DrawerHomeBinding).includedBar
        waitFor("the user in the drawer", next) { bar.userName.text.toString() == "reader" }
    }

    @Test
    fun drawerSignOutShowsTheGuest() {
        signIn()
        val main = startMain()
        val drawer = (main.binding as DrawerHomeBinding).includedBar
        assertEquals(View.VISIBLE, drawer.accountButton.visibility)
        assertEquals("Выйти", drawer.accountButton.text.toString())
        drawer.accountButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Signed out, MainActivity restarts itself; the new one shows the sign-in button and the bookmarks tab asks to sign in
        waitFor("the signed-out restart", main) { main.isFinishing }
        assertEquals(false, app.authManager.hasToken)
        val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val bar = (next.binding as DrawerHomeBinding).includedBar
        assertEquals(View.VISIBLE, bar.loginButton.visibility)
        assertEquals(View.GONE, bar.accountButton.visibility)
        (next.binding as DrawerHomeBinding).bottomNav.selectedItemId = next.resources.getIdentifier("tab_bookmarks", "id", next.packageName)
        waitFor("the sign-in placeholder", next) { shown(next, next.getString(ru.zenvavo.R.string.content_login_required)) }
    }

    @Test
    fun settingsSignOutRestartsSignedOut() {
        signIn()
        val main = startMain()
        assertEquals(listOf("Настройки"), texts((main.binding as DrawerHomeBinding).includedBar.activityRow))
        (main.binding as DrawerHomeBinding).includedBar.activityRow.performClick()
        idle()
        val hub = topOfTab(main) as app.profile.SettingsFragment
        hub.requireView().findViewById<View>(ru.zenvavo.R.id.button_logout).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server is told, the user's data is cleared and the session ends: MainActivity restarts signed out
        waitFor("the signed-out restart", main) { main.isFinishing }
        assertEquals(false, app.authManager.hasToken)
    }

    @Test
    fun redirectWithAnotherStateIsRefused() {
        val main = startMain()
        (main.binding as DrawerHomeBinding).includedBar.loginButton.performClick()
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        val redirect = signInPage(Uri.parse(started.intent.getStringExtra("url")).buildUpon()
            .appendQueryParameter("state", "forged").build().toString().replace(Regex("state=[^&]*&"), ""))
        assertEquals("forged", redirect.getQueryParameter("state"))
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent(Intent.ACTION_VIEW, redirect))
        repeat(100) { idle(); Thread.sleep(20) } // the token exchange against the stand-in takes well under this
        assertEquals(false, app.authManager.hasToken)
        assertEquals(false, main.isFinishing)
    }

    @Test
    fun bookmarksTabAsksToSignIn() {
        val main = startMain()
        val nav = (main.binding as DrawerHomeBinding).bottomNav
        nav.selectedItemId = main.resources.getIdentifier("tab_bookmarks", "id", main.packageName)
        waitFor("the sign-in placeholder", main) { shown(main, main.getString(ru.zenvavo.R.string.content_login_required)) }
        // Its button opens the drawer, where the user signs in
        clickText(currentTab(main).requireView(), "Войти")
        waitFor("the open drawer", main) { drawerOpen(main) }
    }

    private fun drawerOpen(main: MainActivity): Boolean {
        drawFrame(main)
        return (main.binding as DrawerHomeBinding).sideDrawer.isDrawerOpen(GravityCompat.END)
    }
}
