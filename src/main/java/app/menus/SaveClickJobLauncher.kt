package app.menus

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope

/**
 * The save of the download options sheet: [loadSource] with the choices read at the tap
 * ([changed] is set when something was saved, so the list reloads afterwards).
 */
class SaveClickJobLauncher(
    private val viewModel: DownloadViewModel,
    private val autoDownload: Boolean,
    private val storagePath: String?,
    private val downloadMode: String,
    private val changed: BooleanRef,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadSource(viewModel, autoDownload, storagePath, downloadMode, changed)
    }
}
