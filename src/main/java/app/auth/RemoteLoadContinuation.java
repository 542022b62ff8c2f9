/*
 * Stores the suspended state of CommentRepository.createComment and, on resumption, calls it again
 * with itself, passing that call's result up.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;

import org.json.JSONException;

/**
 * Continuation object that hands itself back into CommentRepository.createComment.
 */
public final class RemoteLoadContinuation extends ContinuationImpl {
   public CommentRepository cachedOwner;
   public Object result;
   public int label;
   public final CommentRepository repository;

   public RemoteLoadContinuation(CommentRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label without changing its low 31 bits.
      this.label |= Integer.MIN_VALUE;
      // The six leading arguments are null or zero.
      return this.repository.createComment(null, 0L, null, null, null, null, this);
   }
}
