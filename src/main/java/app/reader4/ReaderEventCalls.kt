package app.reader4

import kotlinx.coroutines.flow.FlowCollector

/** Sends a one-off UI event (a Toast etc.) through the view model's event channel (stateStore). */
fun ReaderViewModel.getEventSender(): FlowCollector<Any?> = FlowCollector { stateStore.send(it) }
