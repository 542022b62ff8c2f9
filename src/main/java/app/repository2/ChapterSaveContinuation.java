/*
 * Saved state for a suspended loadChapter call on ChapterRepository2, including a Chapter in L$3,
 * a Branch in L$4 and a String in L$5.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.zenvavo.ui.content.chapters.Branch;
import ru.zenvavo.ui.content.data.Chapter;

public final class ChapterSaveContinuation extends ContinuationImpl {
    public ChapterRepository2 L$0;
    public Object L$1;
    public Object L$2;
    public Chapter L$3;
    public Branch L$4;
    public String L$5;
    public int label;
    public Object result;
    public final ChapterRepository2 this$0;

    public ChapterSaveContinuation(ChapterRepository2 chapterRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit: label 2 becomes -2147483646, and
        // the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadChapter(null, null, null, null, null, false, this);
    }
}
