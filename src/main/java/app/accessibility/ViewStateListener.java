/*
 * Callbacks for a view's attach and detach, plus a query on whether scrolling is possible.
 */
package app.accessibility;

import android.view.View;

public interface ViewStateListener {

  void onAttached(View view);

  void onDetached(View view);

  boolean canScroll();
}
