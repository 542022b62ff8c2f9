/*
 * Resume handle for ChapterApiClient.loadChapterDetails that can hold a Chapter across the pause;
 * invokeSuspend saves the awaited outcome and re-enters loadChapterDetails with this object.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterApiClient;

import ru.zenvavo.ui.content.data.Chapter;

public final class LoadChapterDetailsContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterApiClient owner;
    public Chapter chapter;

    public LoadChapterDetailsContinuation(ChapterApiClient chapterApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption without disturbing the step number.
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.loadChapterDetails(null, null, null, null, null, this);
    }
}
