package app.content.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.feature.media.data.Media;
import ru.zenvavo.ui.content.chapters.Branch;
import ru.zenvavo.ui.content.data.Chapter;

/**
 * Keeps loadNeighbor's locals across suspensions. It holds one int more than MediaContinuation,
 * namely offset.
 */
public final class MediaContinuationAlt extends ContinuationImpl {
    public ChapterNavigator navigator;
    public Media media;
    public Chapter chapter;
    public Branch branch;
    public int index;
    public int count;
    public int offset;
    public boolean flagOne;
    public boolean flagTwo;
    public Object result;
    public int label;

    public final ChapterNavigator this$0;

    public MediaContinuationAlt(ChapterNavigator chapterNavigator, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterNavigator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume, and loadNeighbor restores its locals from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadNeighbor(null, null, null, 0, false, false, this);
    }
}
