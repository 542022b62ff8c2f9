package catalog

import ru.zenvavo.client.source.SourceType

/**
 * The catalog's content-source (site) picker entry: id "1".."5" indexes the per-site counts
 * (id minus one), code/id go to the catalog request. It is the site enum itself.
 */
typealias CatalogType = SourceType
