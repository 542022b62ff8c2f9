/*
 * Resume handle for ChapterApiClient.likeChapter; invokeSuspend saves the outcome, marks the label
 * with the sign bit and re-enters likeChapter with this object as its continuation.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterApiClient;

import app.api.ApiException;

import org.json.JSONException;

public final class LikeChapterContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterApiClient owner;

    public LikeChapterContinuation(ChapterApiClient chapterApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.likeChapter(0L, null, this);
    }
}
