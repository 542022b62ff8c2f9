package app.json2

import h7.SerialDescriptor
import j7.UByteSerializer
import j7.UIntSerializer
import j7.ULongSerializer
import j7.UShortSerializer

/**
 * Only these four unsigned-number descriptors qualify; any other inline descriptor is not treated
 * as one of them.
 */
internal val inlineSerializers = setOf<SerialDescriptor>(
    UIntSerializer.descriptor, ULongSerializer.descriptor,
    UByteSerializer.descriptor, UShortSerializer.descriptor
)

/**
 * Both checks must hold, so a non-inline descriptor that is equal to one in the set is still
 * rejected.
 */
internal fun SerialDescriptor.isInlineSerializer(): Boolean = isInline && this in inlineSerializers
