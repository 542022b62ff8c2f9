/*
 * Handles the save tap of a download sheet. It reads the switch state and the shared name and id
 * holders at click time, picks a path, starts a save job, and closes the sheet.
 */
package app.menus

import app.base.CoroutineUtils
import app.dao.DelegateLambda
import app.ui.binding.SourceControlsBinding
import android.content.DialogInterface
import android.view.View
import java.io.File
import kotlin.jvm.internal.Ref

class SaveClickListener(
    val viewModel: DownloadViewModel,
    val binding: SourceControlsBinding,
    val subjectName: Ref.ObjectRef<String>,
    val subjectId: Ref.IntRef,
    val sourceFile: File?,
    val targetFile: File,
    val sheetHandle: Ref.ObjectRef<DialogInterface?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        val checked = binding.autoDownloadSwitch.isChecked
        val identifier = this.subjectName.element
        // An id of 0 always uses targetFile; otherwise sourceFile is used, falling back to
        // targetFile when it is null.
        val pathString = if (this.subjectId.element == 0) this.targetFile.path else this.sourceFile?.path ?: this.targetFile.path
        val currentJob = this.viewModel.currentJob
        // A tap while the previous job is still active starts nothing new, but still dismisses the
        // sheet.
        if (currentJob == null || !currentJob.isActive) {
            val resultHolder = Ref.BooleanRef()
            this.viewModel.currentJob = CoroutineUtils.launchJob(
                viewModel,
                block = SaveClickJobLauncher(viewModel, checked, pathString, identifier, resultHolder, null)
            )
            this.viewModel.pendingJob?.invokeOnCompletion { DelegateLambda(resultHolder, 5, viewModel)(it) }
        }
        this.sheetHandle.element?.dismiss()
    }
}
