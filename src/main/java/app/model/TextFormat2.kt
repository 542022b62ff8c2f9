/*
 * A content block of text with optional marks and attributes, compared by value: equals needs the
 * exact same class and equal text, marks and attrs, and two nulls count as equal.
 */
package app.model

class TextFormat2(val text: String, val marks: MutableList<Any>?, val attrs: LinkedHashMap<Any?, Any?>?) : ContentBlock {
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (!(other?.javaClass == TextFormat2::class.java)) {
         return false
      } else if (this.text != (other as TextFormat2).text) {
         return false
      } else if (this.marks != other.marks) {
         return false
      } else {
         return this.attrs == other.attrs
      }
   }

   override fun hashCode(): Int {
      // A null marks or attrs adds 0, so with both null the hash is text.hashCode() times 961.
      return ((this.text.hashCode() * 31 + (if (this.marks != null) this.marks.hashCode() else 0)) * 31 + (if (this.attrs != null) this.attrs.hashCode() else 0))
   }

   override fun toString(): String {
      return "TextFormat(text=" + this.text + ", marks=" + this.marks + ", attrs=" + this.attrs + ")"
   }
}
