/*
 * State for a suspended ContentRepository.loadReportTypes call, saving an object and two strings
 * in L$0 through L$2.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public String L$2;
    public int label;
    public Object result;
    public final ContentRepository this$0;

    public LoginContinuation(ContentRepository contentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Example: label 1 becomes -2147483647, while the low bits still read 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadReportTypes(null, null, this);
    }
}
