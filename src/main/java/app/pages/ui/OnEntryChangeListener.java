/*
 * Callback that receives a new state, the previous state and a key.
 */
package app.pages.ui;

public interface OnEntryChangeListener {
  void onEntryChanged(int state, int oldState, String key);
}
