/*
 * Wrapper around one d_2 value; the shared INSTANCE is created at class load with d_2(8) and the
 * main Looper.
 */
package gms.core;

import android.os.Looper;

public final class MainHandler {
   public static final MainHandler INSTANCE = new MainHandler(new androidx.preference.d_2(8), Looper.getMainLooper());
   public final androidx.preference.d_2 handler;

   public MainHandler(androidx.preference.d_2 handler, Looper looper) {
      this.handler = handler;
   }
}
