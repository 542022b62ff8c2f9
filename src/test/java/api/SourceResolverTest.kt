/*
 * Checks SourceResolver's lookups for every SourceType: its siteId finds the type again, and
 * getSiteConfig returns its content type.
 */
package api

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zenvavo.client.source.SourceType

class SourceResolverTest {

    @Test
    fun resolvesEachSiteIdAndFallsBackToTheDefault() {
        for (type in SourceType.values()) {
            assertEquals(type, SourceResolver.findSourceType(type.siteId))
            assertEquals(type.contentType, SourceResolver.getSiteConfig(type.siteId))
        }
        // A null or unmatched site id resolves to the default source rather than null.
        assertEquals(SourceResolver.defaultSource, SourceResolver.findSourceType(null))
        assertEquals(SourceResolver.defaultSource, SourceResolver.findSourceType("no such site"))
    }
}
