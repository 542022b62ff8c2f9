/*
 * Single-method callback notified with a new integer offset.
 */
package app.pages.ui;

public interface OnOffsetListener {
  void onOffsetChanged(int offset);
}
