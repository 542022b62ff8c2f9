package app.model.content;

import org.json.JSONObject;

import kotlin.collections.EmptySet;

public final class TextEntry extends MediaKey {
    public final String text;

    public TextEntry(long updatedAt, JSONObject raw, long id, String text) {
        // Text entries carry no tags; they always get the empty set.
        super(updatedAt, raw, id, EmptySet.INSTANCE);
        this.text = text;
    }
}
