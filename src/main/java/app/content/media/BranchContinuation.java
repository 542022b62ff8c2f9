package app.content.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.ui.content.chapters.Branch;
import ru.zenvavo.ui.content.data.Chapter;

/**
 * Keeps loadAndCache's navigator, chapter, branch and id across suspensions.
 */
public final class BranchContinuation extends ContinuationImpl {
    public ChapterNavigator navigator;
    public Chapter chapter;
    public Branch branch;
    public long id;
    public Object result;
    public int label;

    public final ChapterNavigator this$0;

    public BranchContinuation(ChapterNavigator chapterNavigator, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterNavigator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume so loadAndCache restores these fields and continues
        // from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadAndCache(null, null, null, false, false, this);
    }
}
