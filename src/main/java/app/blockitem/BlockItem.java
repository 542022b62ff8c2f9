/*
 * Block list contract: render against another item, plus a same-kind check.
 */
package app.blockitem;

public interface BlockItem {
    Object render(BlockItem blockItem);

    boolean matchesType(BlockItem blockItem);
}
