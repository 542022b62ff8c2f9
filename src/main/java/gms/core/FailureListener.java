/*
 * Callback that receives the ConnectionResult of a failed connection.
 */
package gms.core;

import com.google.android.gms.common.ConnectionResult;

public interface FailureListener {
   void onFailure(ConnectionResult result);
}
