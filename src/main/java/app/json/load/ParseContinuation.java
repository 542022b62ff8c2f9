package app.json.load;

import app.api.ApiException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;


public final class ParseContinuation extends ContinuationImpl {
    public Object value;
    public Object result;
    public int label;
    public final NotesRemoteSource this$0;

    public ParseContinuation(NotesRemoteSource notesRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = notesRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume. Any ApiException or JSONException from
        // updateNote propagates to the caller unchanged.
        this.label |= -2147483648;
        return this.this$0.updateNote(null, null, this);
    }
}
