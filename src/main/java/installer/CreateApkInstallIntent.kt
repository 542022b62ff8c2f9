package installer

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Intent that hands the downloaded APK to the package installer, through the app's file provider
 * [authority], from outside an activity.
 */
fun createApkInstallIntent(context: Context, authority: String, file: File): Intent {
    val uri = FileProvider.getUriForFile(context, authority, file)
    return Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
