/*
 * Callback for integer state changes and a separate readiness signal.
 */
package gms.core;

public interface StateListener {
   void onStateChanged(int state);

   void onReady();
}
