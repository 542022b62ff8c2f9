/*
 * Converts a stored filter group and its rows into a model.FilterGroup. The title, tag and type
 * come from source, and each row becomes one ContentFilter, kept in the same order.
 */
package app.filter2;

import model.ContentFilter;
import model.FilterGroup;
import model.FilterType;

import java.util.ArrayList;
import java.util.Iterator;


public final class ResultConverter {
    public FilterGroupEntity source;
    public ArrayList entries;

    /**
     * Builds a FilterGroup from source and entries; every entries element must be an app.filter2.FilterGroup row,
     * or the cast throws ClassCastException.
     */
    public final FilterGroup toResult() {
        FilterGroupEntity source = this.source;
        String name = source.getTitle();
        ArrayList arrayList = this.entries;
        // Presized to the row count; an empty entries list yields a FilterGroup with an empty
        // filter list.
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            app.filter2.FilterGroup listEntry = (app.filter2.FilterGroup) it.next();
            String str = listEntry.getSubtitle();
            String name2 = listEntry.getTitle();
            boolean enabled = listEntry.getVisible();
            String id = listEntry.getFilterId();
            Integer[] sourceIds = listEntry.getSiteIds();
            // The arguments go in a different order from the reads above: title, id, site ids,
            // subtitle, visible flag.
            arrayList2.add(new ContentFilter(name2, id, sourceIds, str, enabled));
        }
        // FilterType.valueOf throws IllegalArgumentException if the type string names no constant,
        // and NullPointerException if it is null.
        return new FilterGroup(name, source.getTag(), arrayList2, FilterType.valueOf(source.getType()));
    }
}
