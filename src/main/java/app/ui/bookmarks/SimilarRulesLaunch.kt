package app.ui.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.comments2.SimilarMediaLoader
import base.launchWithLoadingState as launchWithState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import ui.base.BaseViewModel

/** The static launch form ClickListener5 calls: runs [loader] in [viewModel]'s scope on [context], with [loading] true meanwhile. */
fun BaseViewModel.Companion.launchWithLoadingState(
    viewModel: ViewModel,
    loading: MutableLiveData<Boolean>,
    context: CoroutineContext,
    loader: SimilarMediaLoader,
): Job = viewModel.launchWithState(loading, context) { loader.load() }
