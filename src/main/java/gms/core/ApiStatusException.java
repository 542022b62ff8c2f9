/*
 * StatusException subtype for a Status, adding no fields or behaviour.
 */
package gms.core;

import com.google.android.gms.common.api.Status;

public final class ApiStatusException extends StatusException {
   public ApiStatusException(Status status) {
      super(status);
   }
}
