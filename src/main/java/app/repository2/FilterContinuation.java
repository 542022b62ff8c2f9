/*
 * State for a suspended ContentRepository.loadFolders call, saving an object, a List and a boolean
 * in Z$0.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class FilterContinuation extends ContinuationImpl {
    public Object L$0;
    public List L$1;
    public boolean Z$0;
    public int label;
    public Object result;
    public final ContentRepository this$0;

    public FilterContinuation(ContentRepository contentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit: label 3 becomes -2147483645, while the low bits still read 3.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadFolders(false, this);
    }
}
