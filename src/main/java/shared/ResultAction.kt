package shared

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.main.events.CacheRefresh
import kotlinx.coroutines.Dispatchers
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.main.MainActivity
import ui.base.BaseViewModel.Companion.launchWithLoading

/**
 * Activity-result callback of a launcher, chosen by kind: 17 is MainActivity's sign-in launcher.
 * AuthManageActivity returns the OAuth redirect as the result's data; its code is exchanged for a
 * token (CacheRefresh) only when the redirect's state is the one login() sent. A cancelled sign-in
 * shows its error when the result asks for it ("show").
 */
class ResultAction(private val kind: Int, private val target: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            17 -> {
                val activity = target as MainActivity
                val data = result.data ?: return
                if (result.resultCode == Activity.RESULT_OK) {
                    val redirect = data.data ?: return
                    val code = redirect.getQueryParameter("code") ?: return
                    val model = activity.viewModel
                    if (redirect.getQueryParameter("state") == model.authManager.tokenStore.pendingTabChallengeCode) {
                        model.launchWithLoading(model.loadingFlow, Dispatchers.IO) { CacheRefresh(model, code)() }
                    }
                } else if (data.getBooleanExtra("show", false)) {
                    data.getStringExtra("error")?.let { activity.showToast(Toast.error(it)) }
                }
            }
        }
    }
}
