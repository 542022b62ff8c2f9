/*
 * Handles the three click targets of an ItemViewHolder row, with kind choosing the action. Kind 0
 * opens a popup for an entry that has a local path. Kind 1 hands the entity to its source's
 * downloader and marks the download done. Any other kind either resumes an existing downloader or
 * starts a fresh fetch, depending on the row's current state. Everything is read from the holder's
 * item and presenter at click time, so the item must be bound before a click arrives.
 */
package app.adapters

import kotlinx.coroutines.launch
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.ResumeDownloadBlock
import app.ui.click.LambdaDispatcher
import app.ui.popup.PopupUtils
import app.util7.AppUtils

class ItemClickListener(
    val owner: ItemViewHolder,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = owner
                val localPath = holder.item.entity.localPath
                // Nothing happens when the entity has no stored path; the !! below relies on this
                // check.
                if (!localPath.isNullOrEmpty()) {
                    PopupUtils.show(
                        AppUtils.buildAnimatedToast(
                            holder.context3,
                            holder.item.entity.localPath!!,
                            0,
                            0,
                            holder.fragmentManager,
                            LambdaDispatcher(2, holder),
                            30,
                        ),
                        holder.binding.container as ConstraintLayout,
                        0,
                        0,
                        6,
                    )
                }
            }
            1 -> {
                val holder = owner
                val listItem = holder.item
                val presenter = holder.presenter
                val entity = listItem.entity
                val loader = presenter.viewModel.downloadManager.downloaderFor(entity.source)
                // The entity is put on the loader before loadBySlug runs, and the presenter is
                // told the download is done only after that call returns.
                loader.chapterCache = entity
                loader.loadBySlug(entity.slug)
                presenter.markDownloadDone(entity.downloadKey)
            }
            else -> {
                val holder = owner
                val info = holder.item.info
                val presenter = holder.presenter
                // A download that is active, enqueued or waiting for Wi‑Fi is resumed through the
                // downloader already registered for its slug; if none is found the click does
                // nothing.
                if (info.isActive() || info.isEnqueued() || info.isWaitingWifi()) {
                    val entity = holder.item.entity
                    val manager = presenter.viewModel.downloadManager
                    val slug = entity.slug
                    val downloader = manager.findDownloader(slug)
                    if (downloader != null) {
                        manager.scope.launch(block = ResumeDownloadBlock(downloader, entity, manager, slug, null))
                    }
                } else {
                    // In every other state a downloader is taken for the entity's source, and its
                    // provider is asked to fetch the slug, with the loader itself and its
                    // repository passed along.
                    val entity = holder.item.entity
                    val loader = presenter.viewModel.downloadManager.downloaderFor(entity.source)
                    loader.chapterCache = entity
                    val slug = entity.slug
                    loader.sourceProvider.fetch(slug, loader.repository, loader)
                }
            }
        }
    }
}
