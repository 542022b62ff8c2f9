/*
 * Resume handle for ChapterApiClient.loadChapters: once the awaited work completes, invokeSuspend
 * stores its outcome, flags the label as a resumption and re-enters loadChapters with this object.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterApiClient;

import java.text.ParseException;

import org.json.JSONException;

public final class LoadChaptersContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterApiClient owner;

    public LoadChaptersContinuation(ChapterApiClient chapterApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.loadChapters(null, null, null, this);
    }
}
