/*
 * Sends a report through the user service and pushes a success or error toast into stateStore
 * based on the result.
 */
package app.dialog

import api.SourceResolver
import app.notice.ToastFactory
import errors.ApiException

suspend fun ReportViewModel.reportSender(sendedType: String, sendedText: String) {
    try {
        // The endpoint is read from the current source at each call.
        val url = SourceResolver.current.baseUrl
        val result = this.remoteSource.getUserService().sendReport(
            endpoint = url,
            model = this.model,
            targetId = this.targetId,
            sendedType = sendedType,
            destination = this.reportableType,
            sendedText = sendedText,
            version = this.version,
        )
        // The service returns -1L to signal failure. Any other value, including 0, counts as sent.
        if (result != -1L)
            stateStore.send(ToastFactory.success("\u0416\u0430\u043b\u043e\u0431\u0430 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430."))
        else
            stateStore.send(
                ToastFactory.error("\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430")
            )
    } catch (e: Throwable) {
        // Only ApiException carries a toast for the user. Other errors are only printed to the
        // stack trace.
        if (e is ApiException)
            stateStore.send(e.toast)
        e.printStackTrace()
    }
}
