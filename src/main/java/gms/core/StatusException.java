/*
 * Checked exception keeping a Status; its message is "code: text", e.g. "7: " when the text is
 * null.
 */
package gms.core;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
   public final Status status;

   public StatusException(Status status) {
      super(status.getStatusCode() + ": " + (status.getStatusMessage() == null ? "" : status.getStatusMessage()));
      this.status = status;
   }
}
