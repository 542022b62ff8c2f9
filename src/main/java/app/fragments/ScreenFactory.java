/*
 * Builds keyed navigation screens for collection creation, search and a tab, each carrying the
 * object that creates its fragment. In the two methods that take a mask, each set bit swaps one
 * argument or built-in default for null before the key and that object are built.
 */
package app.fragments;

import app.search.SearchType;
import app.tasks.ActionDispatcher;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import ru.zenvavo.client.source.SourceType;

import shared.CoverState;

public final class ScreenFactory {
    /**
     * With mask 3 both values become null, so the key is "collection_create_null".
     */
    public static FragmentScreen createCollectionRequest(int mask, Long collectionId, String text) {
        Long id;
        String text2;
        if ((mask & 1) != 0) {
            id = null;
        } else {
            id = collectionId;
        }
        if ((mask & 2) != 0) {
            text2 = null;
        } else {
            text2 = text;
        }
        return FragmentScreen.Companion.invoke("collection_create_" + id, false, new ActionDispatcher(id, 3, text2));
    }

    /**
     * Bits 1, 2 and 8 null the arguments; bits 4 and 16 null the fixed count 2 and the fixed
     * resource id.
     */
    public static FragmentScreen searchRequest(SearchType searchType, String query, SourceType sourceType, int mask) {
        SearchType searchType2;
        String query2;
        Integer count;
        SourceType sourceType2;
        Integer resId;
        Integer defaultCount = 2;
        Integer defaultResId = 2131952518;
        if ((mask & 1) != 0) {
            searchType2 = null;
        } else {
            searchType2 = searchType;
        }
        if ((mask & 2) != 0) {
            query2 = null;
        } else {
            query2 = query;
        }
        if ((mask & 4) != 0) {
            count = null;
        } else {
            count = defaultCount;
        }
        sourceType2 = (mask & 8) != 0 ? null : sourceType;
        if ((mask & 16) != 0) {
            resId = null;
        } else {
            resId = defaultResId;
        }
        // Searches with the same source share a key whatever the query.
        return FragmentScreen.Companion.invoke("search_" + sourceType2, false, new CoverState(searchType2, query2, count, sourceType2, resId));
    }

    /**
     * Unlike the other two methods, passes true as the flag.
     */
    public static FragmentScreen tabRequest(String tabInfoId) {
        return FragmentScreen.Companion.invoke("tab_".concat(tabInfoId), true, new StringFragmentFactory(tabInfoId, 0));
    }
}
