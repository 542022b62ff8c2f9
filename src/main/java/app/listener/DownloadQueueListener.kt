package app.listener

/**
 * The downloads screen's event receiver: the app's one fragment event interface, whose
 * onResult takes the events that AppUtils.sendEvent hands to tagged fragments.
 */
typealias DownloadQueueListener = app.search3.ResultListener
