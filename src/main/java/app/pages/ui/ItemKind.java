/*
 * Two-value enum that tells radio entries apart from plain items.
 */
package app.pages.ui;

public enum ItemKind {
  RADIO,
  ITEM
}
