package app.coroutines

/** What a collect job does with each value of its flow. */
typealias CollectAction = suspend (Any?) -> Unit
