/*
 * Wraps a Deferred, forwarding every Deferred call to it, and carries a progress flow alongside.
 */
package app.transfer

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow

class DelegatingJob<T>(
    val delegate: Deferred<T>,
    val progressFlow: MutableStateFlow<Float>,
) : Deferred<T> by delegate
