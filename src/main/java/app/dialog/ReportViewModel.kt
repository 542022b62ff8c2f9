/*
 * View model for the report dialog. It reads the report target from saved state and loads the list
 * of report types when it is created. reportSender uses its public fields to build the request.
 */
package app.dialog

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import api.SourceResolver
import app.auth2.AuthSession
import app.models.Role as ReportType
import app.repository2.ContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel

class ReportViewModel(
    savedStateHandle: SavedStateHandle,
    private val sourceRepository: ContentRepository,
    val remoteSource: ApiClient,
    val authManager: AuthSession,
) : BaseViewModel() {

    /**
     * The !! makes creation throw if the navigation arguments lack this key. The same applies to
     * targetId, model and reportableType.
     */
    val type: String = savedStateHandle.get<String>("type")!!
    val targetId: Long = savedStateHandle.get<Long>("targetId")!!
    val model: String = savedStateHandle.get<String>("model")!!
    /**
     * version is the only optional argument and defaults to 1.
     */
    val version: Int = savedStateHandle.get<Int>("version") ?: 1
    val reportableType: String = savedStateHandle.get<String>("reportableType")!!

    /**
     * Stays null until the report types load. The dialog can treat null as not loaded yet.
     */
    val state = MutableStateFlow<List<ReportType>?>(null)

    init {
        // The load runs only when the list is null or empty and there is no active job. A null or
        // finished job counts as inactive.
        if (state.value.isNullOrEmpty() && job?.isActive != true) {
            job = launchWithLoading(Dispatchers.Default) {
                state.value = sourceRepository.loadReportTypes(
                    mode = SourceResolver.defaultSource.siteId,
                    type = type,
                )
            }
        }
    }
}
