/*
 * List item pairing a SectionData with a flag; equality and hash both combine the two fields.
 */
package ui.home.model;

import ui.home.SectionData;

public final class ItemKey implements ListItem {
    public final SectionData item;
    public final boolean flag;

    public ItemKey(SectionData item, boolean flag) {
        this.item = item;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemKey)) {
            return false;
        }
        ItemKey itemKey = (ItemKey) obj;
        return this.item.equals(itemKey.item) && this.flag == itemKey.flag;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns; e.g. item hash 2 with flag true
        // gives 2*31+1231 = 1293. A null item throws here and in equals.
        return (this.item.hashCode() * 31) + (this.flag ? 1231 : 1237);
    }
}
