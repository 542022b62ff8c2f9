package app.source

import ru.zenvavo.client.source.SourceType

/** Converts the stored string of the "source" preference to and from its [SourceType]. */
interface SourceTypeFactory {
    fun toSourceType(value: String): SourceType?
    fun fromSourceType(value: SourceType): String
}
