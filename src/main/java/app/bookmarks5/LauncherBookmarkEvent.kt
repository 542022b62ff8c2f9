/*
 * A ListEvent carrying a nullable item id, with value equality on that id: events with the same
 * id, or both null, are equal and hash alike, and null hashes to 0.
 */
package app.bookmarks5

import events.ListEvent

class LauncherBookmarkEvent(val itemId: Long?) : ListEvent {
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is LauncherBookmarkEvent) {
         return false
      } else {
         return this.itemId == other.itemId
      }
   }

   override fun hashCode(): Int {
      return if (this.itemId != null) this.itemId.hashCode() else 0
   }

   override fun toString(): String {
      return "LauncherBookmarkEvent(itemId=" + this.itemId + ")"
   }
}
