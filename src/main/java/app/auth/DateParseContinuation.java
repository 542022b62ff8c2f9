/*
 * Holds the suspended state of CommentRepository.fetchComments, including the last result and the
 * state label. When resumed, it passes itself back into that method so the call carries on from
 * where it stopped.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Continuation object that hands itself back into CommentRepository.fetchComments. Its extra fields
 * are not touched here.
 */
public final class DateParseContinuation extends ContinuationImpl {
   public CommentRepository cachedOwner;
   public Object tempValue;
   public JSONObject json;
   public SimpleDateFormat dateFormat;
   public long timestamp;
   public Object result;
   public int label;
   public final CommentRepository repository;

   public DateParseContinuation(CommentRepository repository, Continuation completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets only the sign bit of label, so the state number in the low 31 bits stays unchanged.
      this.label |= Integer.MIN_VALUE;
      // The other arguments are zeros and nulls, and whatever fetchComments returns is handed
      // straight up to the caller.
      return this.repository.fetchComments(0, 0L, null, null, this);
   }
}
