/*
 * Keeps the suspended state of CommentRepository.fetchReplies and re-enters that method with
 * itself when resumed.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation object that hands itself back into CommentRepository.fetchReplies.
 */
public final class FetchContinuation extends ContinuationImpl {
   public CommentRepository cachedOwner;
   public Object result;
   public int label;
   public final CommentRepository repository;

   public FetchContinuation(CommentRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, while the low bits still hold the state number.
      this.label |= Integer.MIN_VALUE;
      // Passes zero and null arguments plus this object, and the call's return value goes up
      // unchanged.
      return this.repository.fetchReplies(0L, 0L, null, null, this);
   }
}
