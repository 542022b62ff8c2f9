/*
 * Carries the suspended state of OAuthApi.requestAccessToken and re-enters that method with itself
 * when resumed.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;

import org.json.JSONException;

public final class JsonSyncContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final OAuthApi api;

   public JsonSyncContinuation(OAuthApi api, Continuation completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit and keeps the lower state bits as they are.
      this.label |= Integer.MIN_VALUE;
      return this.api.requestAccessToken(null, null, null, this);
   }
}
