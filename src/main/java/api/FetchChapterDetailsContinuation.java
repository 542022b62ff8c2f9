/*
 * Resume handle for ChapterRemoteSource.fetchChapterDetails, holding a chapter name and a Chapter
 * beside the step label so both survive while the call is suspended.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterRemoteSource;

import ru.zenvavo.ui.content.data.Chapter;

public final class FetchChapterDetailsContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterRemoteSource owner;
    public String chapterName;
    public Chapter chapter;

    public FetchChapterDetailsContinuation(ChapterRemoteSource chapterRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        // Every argument but the continuation is null, so the resumed call has only this object's
        // fields and result to work from.
        return owner.fetchChapterDetails(null, null, null, null, null, this);
    }
}
