/*
 * Immutable holder for one int index.
 */
package widget.measure;

public final class Position {
   public final int index;

   public Position(int index) {
      this.index = index;
   }
}
