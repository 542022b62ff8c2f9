package app.media.parse

import h7.g_2
import app.json2.o_2

// ReferenceInvoker's else kind: kotlinx.serialization's JsonElementMarker.readIfAbsent callback
// (SerialDescriptor g_2, marker o_2); no app code constructs it.
fun ReferenceInvoker.invokeElse(p1: Any?, p2: Any?): Any? = when (kind) {
        else -> {
            // Any other kind reads the arguments as a descriptor and an element index, stores the
            // computed flag in the receiver's b and returns the same flag.
            val descriptor = p1 as g_2
            val index = (p2 as Number).toInt()
            val marker = receiver as o_2
            val result = !descriptor.j(index) && descriptor.i(index).g()
            marker.b = result
            result
        }
}
