/*
 * Loads one page of a user's comments: the URL combines user id, page and optional filter, the
 * "data" array becomes comments each paired with an optional media item, and page count and
 * next-page flag come from the same response.
 */
package comments

import network.ApiClient
import app.comment.UserCommentDTO as UserComment
import errors.ApiException
import app.paging.BookmarkPage
import paging.hasNextPage
import paging.pageCount
import parsers.parseComment
import relations.parseMediaItem
import ru.zenvavo.client.model.Toast
import urls.buildUrlWithParams

class CommentsLoader(private val client: ApiClient) {
  suspend fun loadComments(
    username: String, userId: Long, filter: Map<String, String>?, page: Int
  ): BookmarkPage<UserComment> {
    val url = "/user/$userId/comments?page=$page"
    // A null response throws ApiException with a failure toast, so the caller gets no page at all.
    val json = client.fetchObject(url.buildUrlWithParams(filter), username)
      ?: throw ApiException(Toast.forFailure("Ошибка сервера"))
    val arr = json.optJSONArray("data") ?: throw ApiException(Toast.forFailure("Ошибка сервера"))
    val comments: List<UserComment> = if (arr.length() <= 0) {
      emptyList()
    } else {
      val list = ArrayList<UserComment>(arr.length())
      for (i in 0 until arr.length()) {
        val obj = arr.getJSONObject(i)
        val comment = obj.parseComment()
        // An absent "relation" leaves the reference null; otherwise it is parsed by the comment's
        // own media type.
        val ref = obj.optJSONObject("relation")?.let { trans ->
          comment.mediaType.parseMediaItem(trans)
        }
        list.add(UserComment(comment, ref))
      }
      list
    }
    val limit = json.pageCount
    val hasNext = json.hasNextPage
    return BookmarkPage(limit, comments, hasNext)
  }
}
