package app.auth2;

import org.json.JSONException;

/**
 * Saved state for resuming UpdateChecker.fetchVersion, including a boolean flag.
 */
public final class SaveContinuation extends C6.c_2 {

    public int stateBits;
    public final UpdateChecker owner;
    public boolean flag;
    public Object result;
    public UpdateChecker receiver;

    public SaveContinuation(UpdateChecker updateChecker, C6.c_2 continuation) {
        super(continuation);
        this.owner = updateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        // The sign bit marks this call as a resume, and the lower bits are kept.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetchVersion(this);
    }
}
