/*
 * Single-method callback notified with the index that was selected.
 */
package app.pages.ui;

public interface OnPositionListener {
  void onPositionSelected(int index);
}
