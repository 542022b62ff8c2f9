package app.json.load;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public int label;
    public final NotesRemoteSource this$0;

    public LoadContinuation(NotesRemoteSource notesRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = notesRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume. getNotes then reads its saved state
        // from this object.
        this.label |= -2147483648;
        return this.this$0.getNotes(null, null, this);
    }
}
