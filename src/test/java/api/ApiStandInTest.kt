package api

import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.zenvavo.StandInTest

/**
 * The web API stand-in (stubs/api-server) driven through the app's own API classes and HTTP client:
 * sign-in, a read of the stand-in's data, a write, and a later read that shows it.
 */
class ApiStandInTest : StandInTest() {

    @Test
    fun readsWritesAndReadsBack() = runBlocking {
        signIn()
        val apis = ApiClient(network.ApiClient(component.httpClientProvider.get(), app.authManager))
        val site = SourceResolver.defaultSource.siteId

        // Reads of the stand-in's state: the token's user (the first of data.json); title 1 has no comments yet
        assertEquals("reader", apis.userApi.getAuthUser(site).username)
        assertNull(apis.commentRepository.getComments(1, 1L, "manga", site))

        // A write, then a later read that shows it
        val paragraph = JSONObject().put("type", "paragraph")
            .put("content", JSONArray().put(JSONObject().put("type", "text").put("text", "First!")))
        val written = apis.commentRepository.createComment(
            site, 1L, "manga", JSONObject().put("type", "doc").put("content", JSONArray().put(paragraph)), null, null
        )
        assertEquals("reader", written.user.username)
        val comments = apis.commentRepository.getComments(1, 1L, "manga", site)!!.first!!
        assertEquals(listOf(written.id), comments.map { it.comment.id })
    }
}
