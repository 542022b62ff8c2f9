/*
 * Opens a URL in a Custom Tab once, then waits for the activity to resume with data and hands that
 * intent back as the result. The url and authStarted pair comes from the launch extras or saved
 * state, and is saved again so a recreated activity does not open the browser a second time.
 * onNewIntent swaps in the returning intent, and onResume then reads its data.
 */
package ru.zenvavo.ui.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

class AuthManageActivity : AppCompatActivity() {

    var url: String? = null
    var authStarted = false

    /**
     * A null bundle ends the activity at once. A bundle without "url" returns before authStarted
     * is read, so the flag keeps its current value.
     */
    fun restoreState(bundle: Bundle?) {
        if (bundle == null) {
            finish()
            return
        }
        url = bundle.getString("url") ?: return
        authStarted = bundle.getBoolean("authStarted")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            restoreState(intent.extras)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        restoreState(savedInstanceState)
    }

    // Opens the URL in a browser once; when the activity comes back, returns the received data.
    override fun onResume() {
        super.onResume()
        // On the first resume the tab is launched and the method returns with the activity still
        // open. Any later resume skips this block because authStarted is now true.
        if (!authStarted) {
            val url = url
            if (url != null) {
                try {
                    val uri = Uri.parse(url)
                    val request = CustomTabsIntent.Builder().build()
                    val launchIntent = request.intent as Intent
                    launchIntent.data = uri
                    startActivity(launchIntent, request.startAnimationBundle)
                    authStarted = true
                } catch (e: Throwable) {
                    setResult(
                        Activity.RESULT_CANCELED,
                        Intent().putExtra(
                            "error",
                            "\u0411\u0440\u0430\u0443\u0437\u0435\u0440\u044b \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u044b. \u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435 \u043b\u044e\u0431\u043e\u0439 \u0431\u0440\u0430\u0443\u0437\u0435\u0440 \u043d\u0430 \u0432\u0430\u0448\u0435 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e."
                        ).putExtra("show", true)
                    )
                    finish()
                }
                return
            }
        }
        // Data can only arrive through an intent set by onNewIntent, and that whole intent becomes
        // the OK result.
        if (intent.data != null) {
            setResult(Activity.RESULT_OK, intent)
        } else if (authStarted) {
            setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra("error", "The requested data is null.").putExtra("show", false)
            )
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("url", url)
        outState.putBoolean("authStarted", authStarted)
    }

    /**
     * Both overloads save the same two keys so that onCreate can restore from either one.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
        outState.putBoolean("authStarted", authStarted)
    }
}
