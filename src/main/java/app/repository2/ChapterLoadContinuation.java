/*
 * Keeps the state of a suspended ChapterRepository.loadChapter call: values saved in the L$
 * fields, the resume point in label and the delivered value in result.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.zenvavo.ui.content.chapters.Branch;

public final class ChapterLoadContinuation extends ContinuationImpl {
    public ChapterRepository L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Branch L$4;
    public String L$5;
    public int label;
    public Object result;
    public final ChapterRepository this$0;

    public ChapterLoadContinuation(ChapterRepository chapterRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Every other argument is null or false; the only object passed that carries saved values
        // is this one.
        return this.this$0.loadChapter(null, null, null, null, null, false, this);
    }
}
