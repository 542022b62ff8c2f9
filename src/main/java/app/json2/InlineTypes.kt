/*
 * Recognizes the descriptors of Kotlin's unsigned integer types, which are inline classes, by
 * membership in a fixed set.
 */
package app.json2

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal val inlineSerializers = setOf<SerialDescriptor>(
    UInt.serializer().descriptor, ULong.serializer().descriptor,
    UByte.serializer().descriptor, UShort.serializer().descriptor
)

internal fun SerialDescriptor.isInlineSerializer(): Boolean = isInline && this in inlineSerializers
