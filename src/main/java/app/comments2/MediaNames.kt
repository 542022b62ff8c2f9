package app.comments2

import ru.zenvavo.feature.media.data.Media

/** The title's site/source id (the name the title-page glue reads). */
val Media.source: String
    get() = sourceId
