/*
 * Marker type for list keys, which makes them usable wherever a CommentItem is expected.
 */
package app.ui.list;

import ui.comments.CommentItem;

public interface ItemKey extends CommentItem {
}
