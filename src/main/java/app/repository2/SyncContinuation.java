/*
 * State for a suspended ContentRepository.loadImageServers call, with two saved values in L$0 and
 * L$1.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final ContentRepository this$0;

    public SyncContinuation(ContentRepository contentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result is stored first, because the call receives nothing but null and this object, so
        // the delivered value reaches it only through this field.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadImageServers(null, this);
    }
}
