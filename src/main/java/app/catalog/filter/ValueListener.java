/*
 * Callback for picked field values, paged loads with a query, and text edits.
 */
package app.catalog.filter;

import app.catalog.FieldModel;

public interface ValueListener {
    void onValueSelected(FieldModel fmodel, String value);

    void onPageLoaded(int page, String query);

    void onTextChanged(String text);
}
