/*
 * Three collection tabs, in titles, character, people order, each pairing a title string resource
 * with a key string and the SearchType used when searching that tab.
 */
package app.collections2;

import ru.zenvavo.R;

import app.search.SearchType;

public enum CollectionTab {
    TITLES(R.string.media_collection_titles, "titles", SearchType.MEDIA),
    CHARACTER(R.string.collection_character, "character", SearchType.CHARACTER),
    PEOPLE(R.string.people_collection_people, "people", SearchType.PEOPLE);

    public final SearchType category;
    public final String key;
    public final int titleRes;

    CollectionTab(int titleRes, String key, SearchType category) {
        this.key = key;
        this.titleRes = titleRes;
        this.category = category;
    }
}
