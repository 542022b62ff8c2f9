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
     * Builds a FilterGroup from source and entries; every entries element must be a FilterEntity,
     * or the cast throws ClassCastException.
     */
    public final FilterGroup toResult() {
        FilterGroupEntity source = this.source;
        String name = source.title;
        ArrayList arrayList = this.entries;
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            FilterEntity listEntry = (FilterEntity) it.next();
            String str = (String) listEntry.subtitle;
            String name2 = (String) listEntry.title;
            boolean enabled = listEntry.visible;
            String id = (String) listEntry.filterId;
            Integer[] sourceIds = (Integer[]) listEntry.siteIds;
            // ContentFilter takes title, filterId, siteIds, subtitle, visible in that order, which
            // differs from the field reads above.
            arrayList2.add(new ContentFilter(name2, id, sourceIds, str, enabled));
        }
        // valueOf throws IllegalArgumentException when source.type names no FilterType constant.
        return new FilterGroup(name, (String) source.tag, arrayList2, FilterType.valueOf(source.type));
    }
}
