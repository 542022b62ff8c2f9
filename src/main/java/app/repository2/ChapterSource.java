/*
 * Two loads shaped as Kotlin suspend functions seen from Java: each takes a Continuation last and
 * returns Object, either the result or a suspension marker.
 */
package app.repository2;

import kotlin.coroutines.Continuation;

import ru.zenvavo.ui.content.chapters.Branch;
import ru.zenvavo.ui.content.data.Chapter;

public interface ChapterSource {

    Object loadChapter( String chapterId, String branchId, Chapter chapter, Branch branch, String side, boolean isFirstLoaded, Continuation<? super Object> continuation );

    Object loadPage( String chapterId, String branchId, String index, Integer pageNumber, Continuation<? super Object> continuation );

}
