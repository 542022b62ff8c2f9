/*
 * Holds the suspended state of CommentRepository.setSticky and, on resumption, re-enters it with
 * itself as the last argument.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;

import org.json.JSONException;

/**
 * Continuation object that hands itself back into CommentRepository.setSticky.
 */
public final class RemoteCallContinuation extends ContinuationImpl {
   public CommentRepository cachedOwner;
   public Object result;
   public int label;
   public final CommentRepository repository;

   public RemoteCallContinuation(CommentRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the top bit is set, so the low 31 bits still hold the state number.
      this.label |= Integer.MIN_VALUE;
      // The other arguments are null, zero and false.
      return this.repository.setSticky(null, 0L, false, this);
   }
}
