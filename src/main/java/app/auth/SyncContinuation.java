/*
 * Keeps the suspended state of OAuthApi.checkSilentToast and re-enters that method with itself
 * when resumed.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final OAuthApi api;

   public SyncContinuation(OAuthApi api, Continuation completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit and keeps the state number in the low bits.
      this.label |= Integer.MIN_VALUE;
      return this.api.checkSilentToast(null, this);
   }
}
