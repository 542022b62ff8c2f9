/*
 * Value pair of a numeric id and a Chapter, equal only when both the id and the content are equal.
 */
package app.download;

import ru.zenvavo.ui.content.data.Chapter;

public final class IndexData {
   public final long id;
   public final Chapter content;

   public IndexData(long id, Chapter c) {
      this.id = id;
      this.content = c;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IndexData)) {
         return false;
      } else {
         IndexData data = (IndexData)other;
         if (this.id != data.id) {
            return false;
         } else {
            return this.content.equals(data.content);
         }
      }
   }

   public int hashCode() {
      // The 64-bit id is folded by XOR of its halves, e.g. id 0x100000002 gives 1 ^ 2 = 3, then
      // combined as idHash * 31 + content hash.
      int idHash = (int)(this.id ^ this.id >>> 32);
      return idHash * 31 + this.content.hashCode();
   }

   public String toString() {
      return "IndexData(id=" + this.id + ", content=" + this.content + ')';
   }
}
