/*
 * Suspension state for UpdateChecker.fetchVersion. It keeps the checker, a state word, a saved
 * boolean, the resumed value and a saved receiver.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class SaveContinuation extends ContinuationImpl {

    public int stateBits;
    public final UpdateChecker owner;
    public boolean flag;
    public Object result;
    public UpdateChecker receiver;

    public SaveContinuation(UpdateChecker updateChecker, Continuation continuation) {
        super(continuation);
        this.owner = updateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // Stores the resumed value and sets the top bit of stateBits before calling fetchVersion
        // again with this object.
        return this.owner.fetchVersion(this);
    }
}
