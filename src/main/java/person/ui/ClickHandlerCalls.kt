package person.ui

import coroutines.LoadingErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

/**
 * Leaves the person page (its toolbar's back arrow): the tab's router goes back one screen, as the
 * team page's back arrow does (navigateBack).
 */
internal fun FavouriteFragment.showTransition() = closePage()

/** The running (re)load of the person page (the job the failure retry keeps too). */
var PersonViewModel.loadJob: Job?
    get() = currentJob
    set(value) {
        currentJob = value
    }

/** The exception handler of the page's loads: an uncaught failure is printed and goes no further. */
val PersonViewModel.jobHandler: CoroutineExceptionHandler
    get() = LoadingErrorHandler(CoroutineExceptionHandler)
