/*
 * Sends one bulk status change for the default source's site and reports the result as a toast;
 * only on success does it reset section 2 of the presenter.
 */
package app.friends

import api.SourceResolver
import app.notice.MessageLevel

class ActionResultHandler(
    private val viewModel: TabsPresenter,
    private val status: Int
) {
    suspend fun handle() {
        val api = viewModel.api.get()
        val result = api.sendBulkStatus(
            apiKey = SourceResolver.defaultSource.siteId,
            status = status
        )
        // The toast is sent whatever the result type, before the success check.
        viewModel.toast.send(result)
        if (result.type == MessageLevel.SUCCESS) {
            // Section 2 is cleared only on success, and then shows its empty placeholder.
            viewModel.sections[2]?.items?.value = null
            viewModel.sections[2]?.visibleItems?.value = viewModel.buildItems(false)
        }
    }
}
